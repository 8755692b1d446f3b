/*
 * Gson reads a nullable list of StampCard from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.StampCard

data class StampCardsResponse(
    @SerializedName("data") var stampCards: List<StampCard>?
)
