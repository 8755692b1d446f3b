/*
 * Maps shop attribute key strings to enum constants, and maps each constant to an icon drawable
 * resource. Decoding scans every constant in declaration order, compares its raw string with the
 * input and falls back to Normal when none matches. The static decode only forwards to the shared
 * Companion instance, so both entry points give the same result. getDrawableRes does not depend on
 * decoding and picks the icon by constant alone.
 */
package jp.zalnoria.roco.define;

import jp.co.fujiyakuhin.seims.R;

public enum ShopAttributeGroupKey {
    Normal("NORMAL"),                   // 通常
    CarParking("CAR_PARKING"),          // 駐車場
    BicycleParking("BICYCLE_PARKING"),  // 駐輪場
    WheelchairAccessible("WHEELCHAIR_ACCESSIBLE"), // 車いす対応
    Wifi("WIFI"),                       // Wi-Fiあり
    Aed("AED"),                         // AED設置
    ChargingPoint("CHARGING_POINT"),    // 充電ポイントあり
    MobileOrder("MOBILE_ORDER"),        // モバイルオーダー
    Cashless("CASHLESS"),               // キャッシュレス
    SelfCheckout("SELF_CHECKOUT"),      // セルフレジ
    Subscription("SUBSCRIPTION"),       // サブスクリプション
    Takeout("TAKEOUT"),                 // 持ち帰り
    Alcohol("ALCOHOL");                 // アルコール取り扱い

    /**
     * Static holder, so callers write ShopAttributeGroupKey.Companion.decode(value).
     */
    public static final Companion Companion = new Companion();

    /**
     * Gives the same result as Companion.decode, for callers that prefer the enum's own static
     * method.
     */
    public static ShopAttributeGroupKey decode(String value) {
        return Companion.decode(value);
    }

    public static final class Companion {
        private Companion() {}

        // ショップ属性のキーから取得
        public final ShopAttributeGroupKey decode(String value) {
            for (ShopAttributeGroupKey key : ShopAttributeGroupKey.values()) {
                // Calling equals on the stored raw value means a null input matches nothing and
                // ends in Normal instead of throwing. The match is case-sensitive, so "WIFI" gives
                // Wifi while "wifi" gives Normal.
                if (key.getRawValue().equals(value)) {
                    return key;
                }
            }
            return ShopAttributeGroupKey.Normal; // 取得できない場合は通常にしておく
        }
    }

    /**
     * The exact string that decode matches against, written in upper snake case. All the values
     * differ, so at most one constant can match.
     */
    private final String rawValue;

    ShopAttributeGroupKey(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }

    /**
     * Normal and CarParking both reach the default branch and share the car-parking icon. A
     * constant added without a case here also gets that icon.
     */
    public final int getDrawableRes() {
        switch (this) {
            case BicycleParking: return R.drawable.shop_icon_attribute_bike_parking;
            case WheelchairAccessible: return R.drawable.shop_icon_attribute_wheelchair;
            case Wifi: return R.drawable.shop_icon_attribute_wifi;
            case Aed: return R.drawable.shop_icon_attribute_aed;
            case ChargingPoint: return R.drawable.shop_icon_attribute_plug;
            case MobileOrder: return R.drawable.shop_icon_attribute_mobile_order;
            case Cashless: return R.drawable.shop_icon_attribute_cashless;
            case SelfCheckout: return R.drawable.shop_icon_attribute_self_checkout;
            case Subscription: return R.drawable.shop_icon_attribute_subscription;
            case Takeout: return R.drawable.shop_icon_attribute_takeout;
            case Alcohol: return R.drawable.shop_icon_attribute_alcohol;
            // 通常と駐車場は駐車場のアイコン
            default: return R.drawable.shop_icon_attribute_car_parking;
        }
    }
}
