/*
 * Models a stamp that has been used, with the time of use; isUsed is always true, and layoutInfo
 * is still built from stampedAt alone, not usedAt.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class ConsumerUsedStamp(
        override val stampId: Long,
        override val stampedAt: Date,
        val usedAt: Date) : ConsumerStamp(), Serializable {

    override val layoutInfo: ConsumerStampLayoutInfo
        get() = ConsumerStampLayoutInfo(stampedAt)

    override val isUsed: Boolean
        get() = true
}
