/*
 * Thumbnail shape, "square" or "wide"; any other string fails parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class ThumbnailRatio {
    @Json(name = "square") SQUARE,
    @Json(name = "wide") WIDE
}
