/*
 * Unwraps the JSON "data" object into one Feed; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Feed

data class FeedResponse (
  @SerializedName("data")
  var feed: Feed?
)
