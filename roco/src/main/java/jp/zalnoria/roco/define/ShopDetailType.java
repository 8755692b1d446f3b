package jp.zalnoria.roco.define;

// 店舗詳細の項目タイプ
public enum ShopDetailType {
    /**
     * Carries no raw value; only the constant identifies a detail item.
     */
    Description,    // 説明
    Map,            // 地図
    Address,        // 住所
    PhoneNumber,    // 電話番号
    BusinessHour,   // 営業時間
    RegularHoliday, // 定休日
    AttributeGroup, // 属性
    WebpageUrl,     // ホームページ
}
