package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

/**
 * コンシューマ クーポン（チケット）
 *
 * @property id ID
 */
data class ConsumerCoupon(
    val id: Long,
    val expiresAt: Date?,
    val isUsed: Boolean
) : Serializable
