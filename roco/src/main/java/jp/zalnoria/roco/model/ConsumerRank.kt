/*
 * Holds a rank id, level and expiry date, and can be saved or sent through Java serialization.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class ConsumerRank(
        val rankId: Long,
        val level: Int,
        val expiredAt: Date) : Serializable
