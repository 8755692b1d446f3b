/*
 * Gson reads the "data" array into messages; the list may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.Message

data class MessagesResponse(
    @SerializedName("data")
    var messages: List<Message>?
)
