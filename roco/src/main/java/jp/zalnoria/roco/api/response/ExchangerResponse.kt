/*
 * Unwraps the JSON "data" object into one Exchanger; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Exchanger

data class ExchangerResponse (
  @SerializedName("data")
  var exchanger: Exchanger?
)
