package jp.zalnoria.roco.define;

// ショップの検索タイプ
public enum ShopSearchType {
    /**
     * Carries no raw value; only the constant identifies a search mode.
     */
    Normal,         // 普通
    Clipped,        // クリップ済み
    Conditional,    // 条件指定検索
    Neighborhood,   // 近隣検索
    Bounds          // 画面域内検索
}
