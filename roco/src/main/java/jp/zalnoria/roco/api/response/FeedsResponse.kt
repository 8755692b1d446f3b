/*
 * Unwraps the JSON "data" array into Feed items; null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Feed

data class FeedsResponse (
  @SerializedName("data")
  var feeds: List<Feed>?
)
