/*
 * Unwraps the JSON "data" object into a ConsumerStampCard; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ConsumerStampCard

data class ConsumerStampCardResponse (
  @SerializedName("data")
  var consumerStampCard: ConsumerStampCard?
)
