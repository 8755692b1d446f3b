/*
 * Gson reads the "data" array into merchandises; the list stays null when absent.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Merchandise

data class MerchandisesResponse(
    @SerializedName("data")
    var merchandises: List<Merchandise>?
)
