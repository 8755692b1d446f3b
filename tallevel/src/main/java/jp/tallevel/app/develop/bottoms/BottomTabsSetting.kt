/*
 * Shape of the bottom-tab setting that Moshi reads from JSON: a list of tabs, each with a type and
 * a title, and a URL that may be null.
 */
package jp.tallevel.app.develop.bottoms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomTabsSetting(val tabs: List<BottomTabSetting>) {
    @JsonClass(generateAdapter = true)
    data class BottomTabSetting(val type: String, val title: String, val url: String?)
}
