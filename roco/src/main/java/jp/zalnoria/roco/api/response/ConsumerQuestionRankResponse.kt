/*
 * Pairs the ranks list read from JSON "data" with a nullable consumerQuestionRank, which has no
 * SerializedName.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ConsumerQuestionRank
import jp.zalnoria.roco.model.QuestionRank

data class ConsumerQuestionRankResponse(
		@SerializedName("data")
		var ranks: List<QuestionRank>,
		val consumerQuestionRank: ConsumerQuestionRank?
)
