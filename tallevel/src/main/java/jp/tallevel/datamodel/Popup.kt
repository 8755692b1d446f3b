package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The start-up popup: a news item, an information item, or none.
 */
@JsonClass(generateAdapter = true)
data class Popup(val actionType: ActionType, val news: News?, val information: Information?) {
    enum class ActionType {
        @Json(name = "news") NEWS,
        @Json(name = "information") INFORMATION,
        @Json(name = "none") NONE
    }
}
