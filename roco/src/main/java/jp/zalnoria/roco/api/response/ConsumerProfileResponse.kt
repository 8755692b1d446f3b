/*
 * Gson maps the JSON "data" object onto consumerProfile, which may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ConsumerProfile

data class ConsumerProfileResponse(
		@SerializedName("data")
		var consumerProfile: ConsumerProfile?
)
