/*
 * Unwraps the JSON "data" array into GeofenceAction items; null when the key is missing.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.GeofenceAction

data class GeofenceActionsResponse (
  @SerializedName("data")
  var geofenceActions: List<GeofenceAction>?
)
