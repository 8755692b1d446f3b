/*
 * Gson reads a single, nullable RankTicket from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.RankTicket

data class RankTicketResponse(
    @SerializedName("data") var rankTicket: RankTicket?
)
