/*
 * A consumer's stamp: its id, layout info, whether it was used, and when it was stamped.
 */
package jp.zalnoria.roco.model

import java.util.Date

abstract class ConsumerStamp {
    abstract val stampId: Long
    abstract val layoutInfo: ConsumerStampLayoutInfo
    abstract val isUsed: Boolean
    abstract val stampedAt: Date
}
