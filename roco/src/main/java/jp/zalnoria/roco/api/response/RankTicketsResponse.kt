/*
 * Gson reads a nullable list of RankTicket from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.RankTicket

data class RankTicketsResponse(
    @SerializedName("data") var rankTickets: List<RankTicket>?
)
