/*
 * Gson reads a single, nullable Shop from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Shop

data class ShopResponse(
    @SerializedName("data") var shop: Shop?
)
