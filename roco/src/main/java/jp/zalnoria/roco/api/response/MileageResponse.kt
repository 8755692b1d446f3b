/*
 * Gson reads one mileage from the "data" object; it may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Mileage

data class MileageResponse(
    @SerializedName("data")
    val mileage: Mileage?
)
