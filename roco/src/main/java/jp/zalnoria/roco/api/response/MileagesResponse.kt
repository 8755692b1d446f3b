/*
 * Gson reads the "data" array into mileages; the list may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Mileage

data class MileagesResponse(
    @SerializedName("data")
    val mileages: List<Mileage>?
)
