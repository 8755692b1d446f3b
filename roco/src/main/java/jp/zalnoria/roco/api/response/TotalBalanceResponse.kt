/*
 * Gson reads a single, nullable TotalBalance from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.TotalBalance

data class TotalBalanceResponse(
    @SerializedName("data") var totalBalance: TotalBalance?
)
