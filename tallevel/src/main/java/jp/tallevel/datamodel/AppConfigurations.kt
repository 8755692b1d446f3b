package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * The app's settings from the server: contents tabs and side menu.
 */
@JsonClass(generateAdapter = true)
data class AppConfigurations(val contentsSetting: ContentsSetting, val sideMenu: SideMenuSetting) : DataModel
