/*
 * Unwraps the JSON "data" array into ExchangerCategory items; the property stays null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ExchangerCategory

data class ExchangeCategoriesResponse (
  @SerializedName("data")
  var exchangerCategories: List<ExchangerCategory>?
)
