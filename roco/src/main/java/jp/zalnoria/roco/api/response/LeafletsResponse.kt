/*
 * Holds the leaflets Gson reads from the "data" array; nullable if missing.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Leaflet

data class LeafletsResponse(
    @SerializedName("data")
    var leaflets: List<Leaflet>?
)
