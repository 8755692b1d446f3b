/*
 * A bottom bar item identified by code, with its tabs.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomItemSetting(val code: String, val tabs: List<TabSetting>)
