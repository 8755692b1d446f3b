package jp.zalnoria.roco.define;

/**
 * Carries no raw value, so only the constant identifies a ticket state.
 */
public enum RankTicketState {
    CanUsed,        // 未使用
    InUse,          // 利用中
    AlreadyUsed     // 利用済み
}
