/*
 * Names every screen of the app and gives each a lowercase snake_case identifier, read through
 * getRawValue. The identifiers are grouped by area: setup, content browsing and search, settings,
 * shared features, rank and payment. The raw values are not unique, so code that turns a string
 * back into a constant cannot rely on a one-to-one match. Several raw values equal those of
 * PinpointEventType and TabName-style names, but each enum is its own type. Social.getInfo picks
 * the Facebook to Pinterest constants here by matching names.
 */
package jp.zalnoria.roco.define;

public enum ScreenName {
    // INIT
    Unknown("unknown"),                                   // 不明
    Initialization("initialization"),                     // 初期化
    /**
     * Identifies the first-launch check for moving from another device. It is a different raw
     * value from Restoration, which belongs to the settings area.
     */
    InitialRestoration("initial_restoration"),            // 初回起動で機種変更確認
    Tutorial("tutorial"),                                 // チュートリアル画面
    Agreement("agreement"),                               // 規約同意画面
    AgreementPrivacyPolicy("agreement_privacy_policy"),   // 規約同意のプライバシーポリシー
    RegistrationEntry("registration_entry"),              // 登録情報の入力画面
    RegistrationConfirmation("registration_confirmation"),// 登録情報の確認画面
    /**
     * Distinct from InitialRestoration by its "_info" suffix, so the two are logged as different
     * screens.
     */
    InitialRestorationInfo("initial_restoration_info"),   // 初回起動で機種変更確認が出ないかもしれない画面
    Exit("exit"),                                         // 退会
    LocationPermission("location_permission"),            // 位置情報取得の許可画面

    // SEARCH
    Feed("feed"),                               // フィード一覧
    FeedDetail("feed_detail"),                  // フィード詳細
    /**
     * The "_link" screens identify a link opened from inside a detail page, kept apart from the
     * detail screen itself.
     */
    FeedDetailLink("feed_detail_link"),         // フィード詳細内のリンク
    FeedSearchResult("feed_search_result"),     // フィード検索結果

    Coupon("coupon"),                           // クーポン一覧
    CouponDetail("coupon_detail"),              // クーポン詳細

    Merchandise("merchandise"),                 // 商品一覧
    MerchandiseDetail("merchandise_detail"),    // 商品詳細
    MerchandiseDetailLink("merchandise_detail_link"), // 商品詳細内のリンク
    MerchandiseSearchResult("merchandise_search_result"), // 商品検索結果

    Shop("shop"),                               // 店舗一覧
    ShopNeighborhood("shop_neighborhood"),      // 店舗周辺検索
    ShopDetail("shop_detail"),                  // 店舗詳細
    ShopWebpage("shop_webpage"),                // 店舗内のWebページ
    ShopSearchResult("shop_search_result"),     // 店舗検索結果

    Checkin("checkin"),                         // チェックイン/アウト コンテンツのトップ画面
    CodeReader("code_reader"),                  // バーコード読み取り画面
    CheckinHistory("checkin_history"),          // 履歴画面

    Leaflet("leaflet"),                         // チラシ一覧
    LeafletDetail("leaflet_detail"),            // チラシ詳細

    Message("message"),                         // メッセージ一覧
    MessageDetail("message_detail"),            // メッセージ詳細
    MessageDetailLink("message_detail_link"),   // メッセージ詳細内のリンク

    Clip("clip"),                               // クリップ
    Search("search"),                           // 検索

    // SETTING
    AccountSetting("account_setting"),          // アカウントの設定
    /**
     * The raw value reverses the word order of the constant name ("consumer_profile_editing").
     * Only the string is what gets recorded, so searches by identifier must use it.
     */
    EditConsumerProfile("consumer_profile_editing"), // コンシューマープロフィール編集
    Restoration("restoration"),                 // 機種変更
    ConsumerDeletion("consumer_deletion"),      // コンシューマー削除

    AppSetting("app_setting"),                  // アプリの設定
    Faq("faq"),                                 // よくある質問
    Inquiry("inquiry"),                         // お問い合わせ

    AppInfo("app_info"),                        // アプリの情報
    TermsOfUse("terms_of_use"),                 // 利用規約
    PrivacyPolicy("privacy_policy"),            // プライバシーポリシー

    Social("social"),                           // ソーシャル
    /**
     * Facebook through Pinterest reuse the same lowercase names as the Social and StaticWebPage
     * constants. Social.getInfo relies on these constants existing under the same names.
     */
    Facebook("facebook"),                       // 各ソーシャル
    Twitter("twitter"),
    Instagram("instagram"),
    Line("line"),
    Pinterest("pinterest"),

    OfficialWebSite("official_web_site"),       // 公式サイト
    Maintenance("maintenance"),                 // メンテナンス

    BillSplitter("bill_splitter"),              // 計算機能

    MembershipCard("membership_card"),          // 会員証

    // Shared
    More("more"),                               // その他
    Setting("setting"),                         // 設定
    Stamp("stamp"),
    Mileage("mileage"),
    /**
     * Shares the raw value "tutorial" with Tutorial, so looking up a constant by raw value returns
     * whichever of the two is checked first.
     */
    Totorial("tutorial"),                       // チュートリアル
    Quiz("quiz"),
    QuizQuestion("quiz_question"),              // クイズ回答
    QuizQuestionRanking("quiz_question_ranking"), // クイズ回答:ランキング
    QuizQuestionAnswer("quiz_question_answer"), // クイズ回答:解答
    QuizArchive("quiz_archive"),                // クイズアーカイブ
    QuizDescription("quiz_description"),        // クイズの説明
    MileageHistory("mileage_history"),          // マイレージ履歴
    MileageExpirationDate("mileage_expiration_date"), // マイレージの有効期限
    MileageHelp("mileage_help"),                // マイレージのヘルプ
    License("license"),                         // ライセンス

    Exchange("exchange"),                       // ポイント交換
    ExchangeDetail("exchange_detail"),          // ポイント交換の詳細
    /**
     * MileageList and StampList carry the same Japanese label but have different raw values, so
     * they are recorded as separate screens.
     */
    MileageList("mileage_list"),                // ポイントリスト
    StampList("stamp_list"),                    // ポイントリスト
    AuthenticationSignIn("authentication_sign_in"), // ログインの画面
    AuthenticationSignUp("authentication_sign_up"), // 登録の画面
    AuthenticationSignUpConfirmation("authentication_sign_up_confirmation"), // 登録確認の画面
    AuthenticationPasswordInitialization("authentication_password_initialization"), // パスワード初期化入力の画面
    AuthenticationPasswordReset("authentication_password_reset"),                   // パスワード再設定の画面

    // rank
    RankSubscription("rank_subscription"),                // ランクサブスクリプション
    RankSubscriptionDetail("rank_subscription_detail"),   // ランクサブスクリプションの詳細
    RankTicket("rank_ticket"),                            // ランクチケット
    RankTicketDetail("rank_ticket_detail"),               // ランクチケットの詳細

    // payment
    PaymentPlanSelection("payment_plan_selection"),                 // プランの選択
    PaymentSetting("payment_setting"),                              // 決済プラン・設定
    PaymentPlan("payment_plan"),                                    // プランの選択
    PaymentConfirm("payment_confirm"),                              // プラン確認
    PaymentSubscriptionDeletion("payment_subscription_deletion"),   // サブスク削除
    PaymentStripeAddCard("payment_stripe_add_card"),                // クレジットカードの登録画面
    PaymentStripePaymentMethod("payment_stripe_payment_method"),    // 支払い方法の選択


    /**
     * The last three constants share the "seims_" prefix in both the name and the raw value.
     */
    SeimsMyPage("seims_my_page"),                                   // マイページ
    SeimsShop("seims_shop"),                                        // 店舗
    SeimsEC("seims_ec")                                         // EC
    ;

    private final String rawValue;

    ScreenName(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Returns the string bound at construction, e.g. QuizQuestionAnswer returns
     * "quiz_question_answer".
     */
    public final String getRawValue() {
        return rawValue;
    }
}
