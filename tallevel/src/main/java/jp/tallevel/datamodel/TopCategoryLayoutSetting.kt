/*
 * Top category layout: list, grid or picture card. The picture card style is small or large, or
 * null; unknown strings fail parsing.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopCategoryLayoutSetting(val layoutType: LayoutType, val pictureCardStyle: CategoryPictureCardStyle?) {
    enum class LayoutType {
        @Json(name = "list") LIST,
        @Json(name = "grid") GRID,
        @Json(name = "picture_card") PICTURE_CARD
    }

    enum class CategoryPictureCardStyle {
        @Json(name = "small") SMALL,
        @Json(name = "large") LARGE
    }
}
