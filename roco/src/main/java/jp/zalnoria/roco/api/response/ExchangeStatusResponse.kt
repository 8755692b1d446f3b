/*
 * Unwraps the JSON "data" array into ExchangeState items; null when the key is missing.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ExchangeState

data class ExchangeStatusResponse (
  @SerializedName("data")
  var exchangeStates: List<ExchangeState>?
)
