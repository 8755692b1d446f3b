/*
 * Unwraps the JSON "data" array into FeedCategory items; null when the key is missing.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.FeedCategory

data class FeedCategoriesResponse (
  @SerializedName("data")
  var feedCategories: List<FeedCategory>?
)
