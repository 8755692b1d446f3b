/*
 * Pairs a correctness flag with an exchange history id and question rank, either of which may be
 * null.
 */
package jp.zalnoria.roco.model

data class Correct (
    val isCorrect: Boolean,
    val exchangeHistoryId: Long?,
    val consumerQuestionRank: ConsumerQuestionRank?
)
