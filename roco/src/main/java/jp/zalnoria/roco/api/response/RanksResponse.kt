/*
 * Gson reads a nullable list of Rank from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Rank

data class RanksResponse(
    @SerializedName("data") var ranks: List<Rank>?
)
