/*
 * Item settings: only the layout of the top categories.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemSetting(val topCategorySetting: TopCategorySetting)
