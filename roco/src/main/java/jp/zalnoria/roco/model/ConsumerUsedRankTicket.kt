/*
 * Records how many rank tickets were used and when they expire.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class ConsumerUsedRankTicket(
        val count: Int,
        val expiredAt: Date): Serializable
