/*
 * A list layout, "list" or "grid", with an optional thumbnail ratio; any other type string fails
 * parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutSetting(val type: Type, val thumbnailRatio: ThumbnailRatio?) {
    enum class Type {
        @Json(name = "list") LIST,
        @Json(name = "grid") GRID
    }
}
