/*
 * Gson maps the JSON "data" object onto consumerLoginBonus, which is nullable.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ConsumerLoginBonus

data class ConsumerLoginBonusResponse(
		@SerializedName("data")
		var consumerLoginBonus: ConsumerLoginBonus?
)
