/*
 * Maps each Function constant to a FunctionInfo that tells the app how to show it: a title, three
 * icons, a screen name, and one way to open it. The ways are a fragment factory, a URL with a
 * WebType, a list of web entries, or a list of sections naming other Function constants. getInfo()
 * is the only method, and it works in two stages. A switch first builds the built-in description,
 * then the FunctionSetting that AppConfig holds for the same constant may supply custom info,
 * which is merged in or used on its own. Nothing is kept between calls, so each call builds new
 * objects and asks AppConfig again.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.AppConfig;
import jp.zalnoria.roco.DefaultFunctionIds;
import jp.zalnoria.roco.ViewMode;
import jp.zalnoria.roco.component.fragment.AccountSettingFragment;
import jp.zalnoria.roco.component.fragment.AppInfoFragment;
import jp.zalnoria.roco.component.fragment.AppSettingFragment2;
import jp.zalnoria.roco.component.fragment.BaseFragment;
import jp.zalnoria.roco.component.fragment.BillSplitterFragment;
import jp.zalnoria.roco.component.fragment.CheckinFragment;
import jp.zalnoria.roco.component.fragment.ClipFragment;
import jp.zalnoria.roco.component.fragment.ConsumerProfileEditingFragment;
import jp.zalnoria.roco.component.fragment.CouponFragment;
import jp.zalnoria.roco.component.fragment.FeedFragment;
import jp.zalnoria.roco.component.fragment.LeafletFragment;
import jp.zalnoria.roco.component.fragment.MembershipCardFragment;
import jp.zalnoria.roco.component.fragment.MerchandiseFragment;
import jp.zalnoria.roco.component.fragment.MessageFragment;
import jp.zalnoria.roco.component.fragment.MileageFragment;
import jp.zalnoria.roco.component.fragment.MileageListFragment;
import jp.zalnoria.roco.component.fragment.QuizFragment;
import jp.zalnoria.roco.component.fragment.RankSubscriptionFragment;
import jp.zalnoria.roco.component.fragment.SearchFragment;
import jp.zalnoria.roco.component.fragment.ShopFragment2;
import jp.zalnoria.roco.component.fragment.SocialFragment;
import jp.zalnoria.roco.component.fragment.StampFragment;
import jp.zalnoria.roco.component.fragment.StampListFragment;
import jp.zalnoria.roco.component.fragment.TutorialFragment;
import jp.zalnoria.roco.model.FunctionInfo;
import jp.zalnoria.roco.model.FunctionSection;
import jp.zalnoria.roco.model.FunctionSetting;
import jp.zalnoria.roco.model.WebStruct;

/**
 * Gson maps JSON strings to constants through the SerializedName keys, not the constant names, so
 * configuration must use the key. For example "gpsAndCodeCheckin" gives GpsAndCodeCheckin, while
 * "GpsAndCodeCheckin" matches no key. With Gson's usual enum handling an unmatched string reads as
 * null, so code that reads a Function from JSON should expect null.
 */
public enum Function {

    // ------------------------------- コンテンツ/機能
    @SerializedName("feed")
    Feed,
    @SerializedName("coupon")
    Coupon,
    @SerializedName("shop")
    Shop,
    /**
     * GpsCheckin, CodeCheckin and GpsAndCodeCheckin are three separate keys, but getInfo() opens
     * the same fragment type for all of them.
     */
    @SerializedName("gpsCheckin")
    GpsCheckin,
    @SerializedName("codeCheckin")
    CodeCheckin,
    @SerializedName("gpsAndCodeCheckin")
    GpsAndCodeCheckin,
    @SerializedName("merchandise")
    Merchandise,
    /**
     * MerchandiseWeb is a key of its own, but in getInfo() it reuses Merchandise's title and icons
     * and opens a list of web entries instead of a fragment.
     */
    @SerializedName("merchandiseWeb")
    MerchandiseWeb,
    @SerializedName("leaflet")
    Leaflet,
    @SerializedName("clip")
    Clip,
    @SerializedName("search")
    Search,
    @SerializedName("message")
    Message,
    @SerializedName("membershipCard")
    MembershipCard,
    @SerializedName("rankSubscription")
    RankSubscription,
    @SerializedName("billSplitter")
    BillSplitter,
    /**
     * MileageList and StampList forward their params to their fragments, while Mileage and Stamp
     * below ignore params and pass fixed values.
     */
    @SerializedName("mileageList")
    MileageList,
    @SerializedName("stampList")
    StampList,
    @SerializedName("mileage")
    Mileage,
    @SerializedName("stamp")
    Stamp,
    @SerializedName("quiz")
    Quiz,
    @SerializedName("accountSetting")
    AccountSetting,
    @SerializedName("consumerProfileEditing")
    ConsumerProfileEditing,
    @SerializedName("appSetting")
    AppSetting,
    @SerializedName("appInfo")
    AppInfo,
    /**
     * Question, Inquiry and Website carry no fragment factory. getInfo() gives them a URL and a
     * web type instead, as the trailing comments on the constants note.
     */
    @SerializedName("question") //WebView
    Question,
    @SerializedName("inquiry") //WebView
    Inquiry,
    @SerializedName("website") //Browser
    Website,
    /**
     * This constant opens a fragment through a factory. The five service constants further down
     * reuse its icons but open web pages instead.
     */
    @SerializedName("social")
    Social,
    @SerializedName("tutorial")
    Tutorial,
    /**
     * More and Setting describe list menus made of other constants, so getInfo() refers to
     * constants from inside the switch.
     */
    @SerializedName("more")
    More,
    @SerializedName("setting")
    Setting,
    /**
     * Facebook, Twitter, Instagram, Line and Pinterest each take their title from the separate
     * Social enum, so changing a title there changes it here too.
     */
    @SerializedName("facebook") //WebView
    Facebook,
    @SerializedName("twitter") //WebView
    Twitter,
    @SerializedName("instagram") //WebView
    Instagram,
    @SerializedName("line") //WebView
    Line,
    @SerializedName("pinterest") //WebView
    Pinterest,

    // customFunction用
    @SerializedName("custom1")
    Custom1,
    /**
     * Custom2 to Custom9, like Custom1, have no case in getInfo(), so their whole description must
     * come from the app configuration.
     */
    @SerializedName("custom2")
    Custom2,
    @SerializedName("custom3")
    Custom3,
    @SerializedName("custom4")
    Custom4,
    @SerializedName("custom5")
    Custom5,
    @SerializedName("custom6")
    Custom6,
    @SerializedName("custom7")
    Custom7,
    @SerializedName("custom8")
    Custom8,
    @SerializedName("custom9")
    Custom9,
    /**
     * A new constant also needs a case in getInfo(), or it gets only what the configuration
     * supplies.
     */
    ;


    /**
     * Builds the description on every call; nothing here caches it. The built-in case is filled
     * first, then any custom info from AppConfig is applied. Never returns null: a constant with
     * neither a built-in case nor custom info gets an empty FunctionInfo.
     */
    public FunctionInfo getInfo() {
        // null marks "no built-in case". Only a case that assigns this variable keeps the
        // configuration from replacing the description outright below.
        FunctionInfo functionInfo = null;
        // The switch has no default branch. A constant that is not listed leaves functionInfo
        // null, and the switch then ends without an error.
        switch (this) {
            // コンテンツ/機能
            case Feed: {
                // The factory builds the fragment only when asked. Feed ignores params.
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    // The caller supplies params when it asks for the fragment, not when getInfo()
                    // runs. Each create call returns a new fragment.
                    @Override
                    public BaseFragment create(String[] params) {
                        return FeedFragment.Companion.newInstance();
                    }
                };

                // This overload takes the title, the tab icon, the selected tab icon, the
                // function-list icon, the factory and the screen name, in that order. Most
                // fragment cases below follow the same common_icon_tab_X,
                // common_icon_tab_X_selected, common_icon_func_X pattern.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_feed,
                        R.drawable.common_icon_tab_feed, R.drawable.common_icon_tab_feed_selected,
                        R.drawable.common_icon_func_feed, factory, ScreenName.Feed);
            }
            // Each case ends in break. Without it, control would fall into the next case, and
            // functionInfo would be overwritten with the next constant's description.
            break;
            case Coupon: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Coupon forwards params unchanged, and the fragment decides how to read
                        // them.
                        return CouponFragment.Companion.newInstance(params);
                    }
                };

                // Same argument order as Feed: title, two tab icons, list icon, factory, screen
                // name.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_coupon,
                        R.drawable.common_icon_tab_coupon, R.drawable.common_icon_tab_coupon_selected,
                        R.drawable.common_icon_func_coupon, factory, ScreenName.Coupon);
            }
            break;
            case Shop: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Shop opens ShopFragment2 and forwards params unchanged, as Coupon does.
                        return ShopFragment2.Companion.newInstance(params);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_shop,
                        R.drawable.common_icon_tab_shop, R.drawable.common_icon_tab_shop_selected,
                        R.drawable.common_icon_func_shop, factory, ScreenName.Shop);
            }
            break;
            case GpsCheckin: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // All three check-in variants share the same icons and ScreenName.Checkin.
                        // Only the title and the CheckinType passed here tell them apart, and
                        // params are ignored.
                        return CheckinFragment.Companion.newInstance(CheckinType.Gps);
                    }
                };

                // Only this title resource and the CheckinType inside the factory differ from the
                // other two check-in cases.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_gps_checkin,
                        R.drawable.common_icon_tab_checkin, R.drawable.common_icon_tab_checkin_selected,
                        R.drawable.common_icon_func_checkin, factory, ScreenName.Checkin);
            }
            break;
            case CodeCheckin: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Same fragment as GpsCheckin, but with CheckinType.Code, so a code-only
                        // check-in is shown.
                        return CheckinFragment.Companion.newInstance(CheckinType.Code);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_code_checkin,
                        R.drawable.common_icon_tab_checkin, R.drawable.common_icon_tab_checkin_selected,
                        R.drawable.common_icon_func_checkin, factory, ScreenName.Checkin);
            }
            break;
            case GpsAndCodeCheckin: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // The combined type is passed as a single CheckinType value, not by
                        // building two fragments.
                        return CheckinFragment.Companion.newInstance(CheckinType.GpsAndCode);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_gps_and_code_checkin,
                        R.drawable.common_icon_tab_checkin, R.drawable.common_icon_tab_checkin_selected,
                        R.drawable.common_icon_func_checkin, factory, ScreenName.Checkin);
            }
            break;
            case Merchandise: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Merchandise forwards params. MerchandiseWeb below shares its title and
                        // icons but builds no fragment.
                        return MerchandiseFragment.Companion.newInstance(params);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_merchandise,
                        R.drawable.common_icon_tab_merchandise, R.drawable.common_icon_tab_merchandise_selected,
                        R.drawable.common_icon_func_merchandise, factory, ScreenName.Merchandise);
            }
            break;
            // This case uses a different create overload. Its first argument is the constant
            // itself, and its list of WebStruct values takes the place of a factory.
            case MerchandiseWeb: {
                // MerchandiseWeb has no fragment factory; it passes itself and a list of web
                // entries instead. Arrays.asList gives a fixed-size list, so adding or removing
                // entries later throws UnsupportedOperationException. Title, icons and screen name
                // are the same as Merchandise.
                functionInfo = FunctionInfo.Companion.create(MerchandiseWeb, R.string.function_title_merchandise,
                        R.drawable.common_icon_tab_merchandise, R.drawable.common_icon_tab_merchandise_selected,
                        R.drawable.common_icon_func_merchandise, Arrays.asList(
                                new WebStruct("ブランド1", 0, "https://brand1.example/", null, ScreenName.Unknown),
                                new WebStruct("ブランド2", 0, "https://brand2.example/", null, ScreenName.Unknown),
                                new WebStruct("ブランド3", 0, "https://brand3.example/", null, ScreenName.Unknown)
                        ), ScreenName.Merchandise);
            }
            break;
            case Leaflet: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Leaflet forwards params unchanged to its fragment.
                        return LeafletFragment.Companion.newInstance(params);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_leaflet,
                        R.drawable.common_icon_tab_leaflet, R.drawable.common_icon_tab_leaflet_selected,
                        R.drawable.common_icon_func_leaflet, factory, ScreenName.Leaflet);
            }
            break;
            case Clip: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Clip and Search are both created with Feed rather than their own
                        // constant, and both ignore params.
                        return ClipFragment.Companion.newInstance(Feed);
                    }
                };

                // The screen name and icons are Clip's own, even though the fragment is created
                // with Feed.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_clip,
                        R.drawable.common_icon_tab_clip, R.drawable.common_icon_tab_clip_selected,
                        R.drawable.common_icon_func_clip, factory, ScreenName.Clip);
            }
            break;
            case Search: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        return SearchFragment.Companion.newInstance(Feed);
                    }
                };

                // As with Clip, the fragment gets Feed, while the title, icons and screen name
                // belong to Search.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_search,
                        R.drawable.common_icon_tab_search, R.drawable.common_icon_tab_search_selected,
                        R.drawable.common_icon_func_search, factory, ScreenName.Search);
            }
            break;
            case Message: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Message ignores params and takes no arguments.
                        return MessageFragment.Companion.newInstance();
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_message,
                        R.drawable.common_icon_tab_message, R.drawable.common_icon_tab_message_selected,
                        R.drawable.common_icon_func_message, factory, ScreenName.Message);
            }
            break;
            case MembershipCard: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // MembershipCard ignores params. More below lists MembershipCard as one of
                        // its entries, so this description is also reached from that menu.
                        return MembershipCardFragment.Companion.newInstance();
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_membership_card,
                        R.drawable.common_icon_tab_membership_card, R.drawable.common_icon_tab_membership_card_selected,
                        R.drawable.common_icon_func_membership_card, factory, ScreenName.MembershipCard);
            }
            break;
            case RankSubscription: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // RankSubscription forwards params unchanged.
                        return RankSubscriptionFragment.Companion.newInstance(params);
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_rank_subscription,
                        R.drawable.common_icon_tab_rank_subscription, R.drawable.common_icon_tab_rank_subscription_selected,
                        R.drawable.common_icon_func_rank_subscription, factory, ScreenName.RankSubscription);
            }
            break;
            case BillSplitter: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // BillSplitter ignores params.
                        return BillSplitterFragment.Companion.newInstance();
                    }
                };
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_bill_splitter,
                        R.drawable.common_icon_tab_bill_splitter, R.drawable.common_icon_tab_bill_splitter_selected,
                        R.drawable.common_icon_func_bill_splitter, factory, ScreenName.BillSplitter);
            }
            break;
            case MileageList: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Unlike Mileage, the list fragment receives the caller's params, so it
                        // can be opened with input chosen at run time.
                        return MileageListFragment.Companion.newInstance(params);
                    }
                };
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_mileage_list,
                        R.drawable.common_icon_tab_mileage_list, R.drawable.common_icon_tab_mileage_list_selected,
                        R.drawable.common_icon_func_mileage_list, factory, ScreenName.MileageList);
            }
            break;
            case StampList: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        return StampListFragment.Companion.newInstance(params);
                    }
                };
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_stamp_list,
                        R.drawable.common_icon_tab_stamp_list, R.drawable.common_icon_tab_stamp_list_selected,
                        R.drawable.common_icon_func_stamp_list, factory, ScreenName.StampList);
            }
            break;
            case Mileage: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // The fragment always gets the default mileage function's id, whatever params
                        // hold.
                        return MileageFragment.Companion.newInstance(DefaultFunctionIds.Mileage.getId());
                    }
                };
                // The description itself is ordinary. Only the factory above fixes the id.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_mileage,
                        R.drawable.common_icon_tab_mileage, R.drawable.common_icon_tab_mileage_selected,
                        R.drawable.common_icon_func_mileage, factory, ScreenName.Mileage);
            }
            break;
            case Stamp: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Stamp always opens in ViewMode.Default and ignores params.
                        return StampFragment.Companion.newInstance(ViewMode.Default);
                    }
                };
                // The Stamp icons and screen name are separate from StampList's, though both open
                // stamp fragments.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_stamp,
                        R.drawable.common_icon_tab_stamp, R.drawable.common_icon_tab_stamp_selected,
                        R.drawable.common_icon_func_stamp, factory, ScreenName.Stamp);
            }
            break;
            case Quiz: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Quiz forwards params unchanged.
                        return QuizFragment.Companion.newInstance(params);
                    }
                };
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_quiz,
                        R.drawable.common_icon_tab_quiz, R.drawable.common_icon_tab_quiz_selected,
                        R.drawable.common_icon_func_quiz, factory, ScreenName.Quiz);
            }
            break;
            case AccountSetting: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // AccountSetting is the only entry in Setting's section below, so it is
                        // reached through More and then Setting.
                        return AccountSettingFragment.Companion.newInstance();
                    }
                };
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_account_setting,
                        R.drawable.common_icon_tab_accountsetting, R.drawable.common_icon_tab_accountsetting_selected,
                        R.drawable.common_icon_func_accountsetting, factory, ScreenName.AccountSetting);
            }
            break;
            case ConsumerProfileEditing: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // This fragment is built through create() rather than newInstance(), and
                        // params are ignored.
                        return ConsumerProfileEditingFragment.Companion.create();
                    }
                };
                // Reuses the account-setting title style and icons but has its own screen name, so
                // it stays distinct from AccountSetting.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_consumer_profile_editing,
                        R.drawable.common_icon_tab_accountsetting, R.drawable.common_icon_tab_accountsetting_selected,
                        R.drawable.common_icon_func_accountsetting, factory, ScreenName.EditConsumerProfile);
            }
            break;
            case AppSetting: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // The app settings screen uses AppSettingFragment2 and ignores params.
                        return AppSettingFragment2.Companion.newInstance();
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_app_setting,
                        R.drawable.common_icon_tab_appsetting, R.drawable.common_icon_tab_appsetting_selected,
                        R.drawable.common_icon_func_appsetting, factory, ScreenName.AppSetting);
            }
            break;
            case AppInfo: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // AppInfo ignores params.
                        return AppInfoFragment.Companion.newInstance();
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_app_info,
                        R.drawable.common_icon_tab_appinfo, R.drawable.common_icon_tab_appinfo_selected,
                        R.drawable.common_icon_func_appinfo, factory, ScreenName.AppInfo);
            }
            break;
            case Question: {
                // The URL is read from StaticWebPage on each call. WebType selects WebView here
                // and for Inquiry, but Browser for Website, matching the notes on the constants.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_question,
                        R.drawable.common_icon_tab_question, R.drawable.common_icon_tab_question_selected,
                        R.drawable.common_icon_func_question, ScreenName.Faq, StaticWebPage.Question.getUrl(),
                        WebType.WebView);
            }
            break;
            case Inquiry: {
                // Same URL overload as Question: title, icons, screen name, then a URL from
                // StaticWebPage and WebType.WebView.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_inquiry,
                        R.drawable.common_icon_tab_inquiry, R.drawable.common_icon_tab_inquiry_selected,
                        R.drawable.common_icon_func_inquiry, ScreenName.Inquiry, StaticWebPage.Inquiry.getUrl(),
                        WebType.WebView);
            }
            break;
            case Website: {
                // Website is the only URL case here that uses WebType.Browser. Its screen name is
                // OfficialWebSite, not a name matching the constant.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_site,
                        R.drawable.common_icon_tab_site, R.drawable.common_icon_tab_site_selected,
                        R.drawable.common_icon_func_site, ScreenName.OfficialWebSite, StaticWebPage.Website.getUrl(),
                        WebType.Browser);
            }
            break;
            case Social: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // The Social constant opens SocialFragment. The five service constants
                        // below open web pages instead, with the same icons.
                        return SocialFragment.Companion.newInstance();
                    }
                };

                functionInfo = FunctionInfo.Companion.create(R.string.function_title_social,
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, factory, ScreenName.Social);
            }
            break;
            case Tutorial: {
                FunctionInfo.FragmentFactory factory = new FunctionInfo.FragmentFactory() {
                    @Override
                    public BaseFragment create(String[] params) {
                        // Tutorial passes the fixed value false and ignores params.
                        return TutorialFragment.Companion.newInstance(false);
                    }
                };

                // The screen name constant is spelled ScreenName.Totorial, and that spelling must
                // be kept to match the ScreenName enum.
                functionInfo = FunctionInfo.Companion.create(R.string.function_title_tutorial,
                        R.drawable.common_icon_tab_tutorial, R.drawable.common_icon_tab_tutorial_selected,
                        R.drawable.common_icon_func_tutorial, factory, ScreenName.Totorial);
            }
            break;
            case More: {
                // More is a menu, not a fragment: one untitled section listing MembershipCard and
                // Setting. Setting is itself a list menu, so opening it from here nests one list
                // inside another. Arrays.asList is fixed-size and the singletonList below is
                // immutable, so the section list cannot be changed in place.
                FunctionSection baseSection = new FunctionSection("", Arrays.asList(MembershipCard, Setting));

                // A single section is wrapped in a one-element list because this overload takes a
                // list of sections.
                List<FunctionSection> sections = Collections.singletonList(baseSection);

                // This overload takes the constant, title, icons, screen name, sections and
                // FunctionDisplayType.List. It has no factory and no URL, so what opens is decided
                // by the listed constants.
                functionInfo = FunctionInfo.Companion.create(More, R.string.function_title_more,
                        R.drawable.common_icon_tab_more_list, R.drawable.common_icon_tab_more_list_selected,
                        R.drawable.common_icon_func_more_list, ScreenName.More, sections, FunctionDisplayType.List);
            }
            break;
            case Setting: {
                // Setting holds a single untitled section with only AccountSetting, and the list
                // is immutable.
                FunctionSection baseSection = new FunctionSection("", Collections.singletonList(AccountSetting));

                // As with More, the one section is wrapped in an immutable one-element list.
                List<FunctionSection> sections = Collections.singletonList(baseSection);

                // Same list overload as More. Only the constant, title, icons, screen name and
                // section contents differ.
                functionInfo = FunctionInfo.Companion.create(Setting, R.string.function_title_setting,
                        R.drawable.common_icon_tab_setting, R.drawable.common_icon_tab_setting_selected,
                        R.drawable.common_icon_func_setting, ScreenName.Setting, sections, FunctionDisplayType.List);
            }
            break;

            // 定数Socialと区別するため、Social型は完全修飾名で参照する
            case Facebook: {
                // The title comes from the Social enum's entry for the same service, while the
                // icons are the shared social ones. Between the five social services only the
                // title, screen name and URL differ.
                functionInfo = FunctionInfo.Companion.create(jp.zalnoria.roco.define.Social.Facebook.getInfo().getTitleRes(),
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, ScreenName.Facebook, StaticWebPage.Facebook.getUrl(),
                        WebType.WebView);
            }
            break;
            case Twitter: {
                // Same pattern as Facebook, with Twitter's title, screen name and URL.
                functionInfo = FunctionInfo.Companion.create(jp.zalnoria.roco.define.Social.Twitter.getInfo().getTitleRes(),
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, ScreenName.Twitter, StaticWebPage.Twitter.getUrl(),
                        WebType.WebView);
            }
            break;
            case Instagram: {
                // Same pattern as Facebook, with Instagram's entries.
                functionInfo = FunctionInfo.Companion.create(jp.zalnoria.roco.define.Social.Instagram.getInfo().getTitleRes(),
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, ScreenName.Instagram, StaticWebPage.Instagram.getUrl(),
                        WebType.WebView);
            }
            break;
            case Line: {
                // Same pattern as Facebook, with Line's entries.
                functionInfo = FunctionInfo.Companion.create(jp.zalnoria.roco.define.Social.Line.getInfo().getTitleRes(),
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, ScreenName.Line, StaticWebPage.Line.getUrl(),
                        WebType.WebView);
            }
            break;
            case Pinterest: {
                // Same pattern as Facebook, with Pinterest's entries.
                functionInfo = FunctionInfo.Companion.create(jp.zalnoria.roco.define.Social.Pinterest.getInfo().getTitleRes(),
                        R.drawable.common_icon_tab_social, R.drawable.common_icon_tab_social_selected,
                        R.drawable.common_icon_func_social, ScreenName.Pinterest, StaticWebPage.Pinterest.getUrl(),
                        WebType.WebView);
            }
            // This break is the last in the switch, but it keeps a case added after it from
            // falling through.
            break;
        }

        // 設定にカスタム情報があれば、それで上書き（または代用）する
        FunctionSetting info = AppConfig.getInstance().getFunctionSetting(this);
        // customInfo is null in two cases: when the configuration has no setting for this
        // constant, or when the setting holds no custom info. For example, Custom3 with no
        // FunctionSetting gives info null, so customInfo is null too.
        FunctionInfo customInfo = info != null ? info.getCustomfunctionInfo() : null;

        // When a built-in case exists, that object is kept and custom info is applied onto it, so
        // whatever the case set stays unless updatePropertiesIfNeeded changes it.
        if (null != functionInfo) {
            // Tracing Feed: the switch built a description, so if the configuration has custom
            // info for Feed it is merged in, and either way the built-in object is returned.
            if (null != customInfo) {
                // The built-in object is the receiver, and the custom object is only the source.
                // The object returned is the one built by the switch, not customInfo.
                functionInfo.updatePropertiesIfNeeded(customInfo);
            }

            return functionInfo;
        } else if (null != customInfo) {
            // Reached only when the switch built nothing. Custom1 to Custom9 land here when
            // configured, and the configured object is returned without any built-in values.
            return customInfo;
        }
        Function config = this;
        // Fallback so callers never get null. The empty FunctionInfo holds whatever defaults its
        // constructor sets.
        return new FunctionInfo();
    }


}
