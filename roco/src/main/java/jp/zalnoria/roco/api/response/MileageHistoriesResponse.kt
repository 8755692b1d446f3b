/*
 * Gson reads the "data" array into mileage histories and matches pagination by its field name;
 * either may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.MileageHistory
import jp.zalnoria.roco.model.Pagination

data class MileageHistoriesResponse(
    @SerializedName("data")
    val mileageHistories: List<MileageHistory>?,
    val pagination: Pagination?
)
