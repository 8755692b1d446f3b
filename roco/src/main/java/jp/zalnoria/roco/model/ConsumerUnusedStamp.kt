/*
 * Models a stamp that was granted but not yet used; isUsed is always false, and each read of
 * layoutInfo builds a new object from stampedAt.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class ConsumerUnusedStamp(override val stampId: Long, override val stampedAt: Date) : ConsumerStamp(), Serializable {

    override val layoutInfo: ConsumerStampLayoutInfo
        get() = ConsumerStampLayoutInfo(stampedAt)

    override val isUsed: Boolean
        get() = false
}
