/*
 * Unwraps the JSON "data" array into Exchanger items; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Exchanger

data class ExchangersResponse (
  @SerializedName("data")
  var exchangers: List<Exchanger>?
)
