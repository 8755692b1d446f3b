/*
 * Gson reads a nullable list of ShopAttributeGroup from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ShopAttributeGroup

data class ShopAttributeGroupsResponse(
    @SerializedName("data") var shopAttributeGroups: List<ShopAttributeGroup>?
)
