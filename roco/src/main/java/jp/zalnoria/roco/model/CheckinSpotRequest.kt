package jp.zalnoria.roco.model

/**
 * Checkinリクエストデータ
 *
 * @property code スタンプ発券JWT
 */
data class CheckinSpotRequest(
    val code: String
)
