/*
 * Wraps the JSON "data" array of check-in spots in a nullable list.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.CheckinSpot

data class CheckinSpotsResponse(
		@SerializedName("data")
		var checkinSpots: List<CheckinSpot>?
)
