package jp.zalnoria.roco.model;

/**
 * エクスチェンジャーが利用不可な状態の列挙.
 */
public enum UnavailableExchangerStatus {
    /**
     * 利用可能な期間外.
     */
    OutOfExchangablePeriod,
    /**
     * 所持ポイント不足.
     */
    ShortageBalance,
    /**
     * 対象のチェックポイントを交換済み.
     */
    AlreadyExchangedCheckpoint
}
