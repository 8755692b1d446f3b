/*
 * Staff start tabs, each identified by a type string and given a title.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaffStartSetting(val tabs: List<StaffStartTab>) {
    data class StaffStartTab(val type: String, val title: String)
}
