/*
 * Gson reads a nullable list of Shop from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Shop

data class ShopsResponse(
    @SerializedName("data") var shops: List<Shop>?
)
