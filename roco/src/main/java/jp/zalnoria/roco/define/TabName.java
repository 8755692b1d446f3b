/*
 * Names the tabs inside list screens and gives each a snake_case identifier, read through
 * getRawValue. Unknown stands for an unrecognized tab. The clipped and all variants pair up per
 * content type, and the two mileage tabs split history into usage and cancellation.
 */
package jp.zalnoria.roco.define;

public enum TabName {
    /**
     * Its raw value "unknown" matches ScreenName.Unknown, although the two are separate enums.
     */
    Unknown("unknown"),
    AllFeed("all_feed"),
    ClippedFeed("clipped_feed"),
    FeedSearch("feed_search"),

    ClippedCoupon("clipped_coupon"),
    AllCoupon("all_coupon"),

    ClippedShop("clipped_shop"),
    ShopSearch("shop_search"),

    MerchandiseSearch("merchandise_search"),
    AllMerchandise("all_merchandise"),

    MileageOperationHistory("mileage_operation_history"),   // 利用履歴
    MileageRevocationHistory("mileage_revocation_history")  // 取消履歴
    ;

    private final String rawValue;

    TabName(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
