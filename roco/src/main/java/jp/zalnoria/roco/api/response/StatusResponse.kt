/*
 * Gson reads a single, nullable Status from the JSON "data" key.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Status

data class StatusResponse(
    @SerializedName("data") var status: Status?
)
