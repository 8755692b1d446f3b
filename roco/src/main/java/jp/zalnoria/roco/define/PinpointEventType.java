/*
 * Maps each tracked event kind to the fixed string name it is recorded under, read through
 * getRawValue. Most names are the lowercase snake_case form of the constant. The two session
 * events instead use a dotted "ic_session" form. Several names ("feed", "coupon", "shop", "quiz"
 * and others) equal ScreenName raw values, but the two enums stay separate types.
 */
package jp.zalnoria.roco.define;

public enum PinpointEventType {
    /**
     * The start and stop names share the "ic_session" prefix used by the session id attribute key,
     * and differ only after the dot.
     */
    StartSession("ic_session.start"),       // セッション開始
    StopSession("ic_session.stop"),         // セッション終了
    /**
     * Its raw name "screen_view" is the only one here built from two words that are not a content
     * name.
     */
    ScreenView("screen_view"),              // スクリーン表示
    Feed("feed"),                           // Feed
    Merchandise("merchandise"),             // Merchandise
    Coupon("coupon"),                       // Coupon
    Shop("shop"),                           // Shop
    Clip("clip"),                           // Clip
    Search("search"),                       // Search
    Leaflet("leaflet"),                     // Leaflet
    Message("message"),                     // Message
    Mileage("mileage"),                     // Mileage
    Checkin("checkin"),                     // Checkin
    Exchange("exchange"),                   // Exchange
    RankSubscription("rank_subscription"),  // RankSubscription
    RankTicket("rank_ticket"),              // RankTicket
    Stamp("stamp"),                         // Stamp
    StampList("stamp_list"),                // StampList
    Quiz("quiz");                           // Quiz

    private final String rawValue;

    PinpointEventType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Returns the string given to the constructor, e.g. RankTicket returns "rank_ticket".
     */
    public final String getRawValue() {
        return rawValue;
    }
}
