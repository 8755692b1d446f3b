/*
 * Gson reads the "data" array into label groups; the list may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.LabelGroup

data class LabelGroupsResponse(
    @SerializedName("data")
    var labelGroups: List<LabelGroup>?
)
