/*
 * Top category settings: only the layout, which is required.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopCategorySetting(val layout: TopCategoryLayoutSetting)
