/*
 * Gson reads the "data" array into mileage balances and matches pagination by its field name;
 * either may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.MileageBalance
import jp.zalnoria.roco.model.Pagination

data class MileageBalancesResponse(
    @SerializedName("data")
    val mileageBalances: List<MileageBalance>?,
    val pagination: Pagination?
)
