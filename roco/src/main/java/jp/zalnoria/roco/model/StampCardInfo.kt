/*
 * Pairs a stamp card ID with its card and consumer card, both mutable and null until set.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class StampCardInfo(
    val stampCardId: Long,
    var stampCard: StampCard? = null,
    var consumerStampCard: ConsumerStampCard? = null
) : Serializable
