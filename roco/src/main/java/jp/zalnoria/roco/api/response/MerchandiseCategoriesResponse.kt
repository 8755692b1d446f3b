/*
 * Holds merchandise categories that Gson reads from the "data" array; callers must handle null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.MerchandiseCategory

data class MerchandiseCategoriesResponse(
    @SerializedName("data")
    var merchandiseCategories: List<MerchandiseCategory>?
)
