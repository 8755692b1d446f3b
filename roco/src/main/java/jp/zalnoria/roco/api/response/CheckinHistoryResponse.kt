/*
 * Gson reads the JSON "data" array into checkinHistories, which may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.CheckinHistory

data class CheckinHistoryResponse(
		@SerializedName("data")
		var checkinHistories: List<CheckinHistory>?
)
