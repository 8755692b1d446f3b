/*
 * Gson reads the response's "data" array into geofence regions, null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.GeofenceRegion

data class GeofenceRegionsResponse(
    @SerializedName("data")
    var geofenceRegions: List<GeofenceRegion>?
)
