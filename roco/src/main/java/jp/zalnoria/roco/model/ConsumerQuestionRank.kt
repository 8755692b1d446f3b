/*
 * Pairs a consumer's id and optional name with a rank and the time it was passed.
 */
package jp.zalnoria.roco.model

import java.util.Date

data class ConsumerQuestionRank(
        val consumerId: Long,
        val consumerName: String?,
        val rank: Int ,
        val passedAt: Date)
