/*
 * Gson reads the JSON "data" array into consumerRranks, a list that is nullable.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ConsumerRank

data class ConsumerRanksResponse(
		@SerializedName("data")
		var consumerRranks: List<ConsumerRank>?
)
