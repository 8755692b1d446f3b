/*
 * With no SerializedName, Gson matches hasNew by its field name; it may be null.
 */
package jp.zalnoria.roco.api.response

data class MessageStateResponse(
    var hasNew: Boolean?
)
