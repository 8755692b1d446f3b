/*
 * Holds the isCorrect flag plus a nullable exchangeHistoryId and ConsumerQuestionRank.
 */
package jp.zalnoria.roco.api.response

import jp.zalnoria.roco.model.ConsumerQuestionRank

data class CorrectResponse (
  val isCorrect: Boolean,
  val exchangeHistoryId: Long?,
  val consumerQuestionRank: ConsumerQuestionRank?
)
