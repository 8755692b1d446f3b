package jp.zalnoria.roco.define;

// 検索ラベルのタイプ
public enum SearchLabelType {
    /**
     * Carries no raw value; only the constant identifies a label type.
     */
    Feed,       // フィード
    Merchandise // 商品
}
