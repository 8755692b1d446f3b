/*
 * With both keys absent there is no layout and categories are off.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

data class NewsSetting(val layout: LayoutSetting? = null, @Json(name = "category_enabled") val categoryEnabled: Boolean = false)
