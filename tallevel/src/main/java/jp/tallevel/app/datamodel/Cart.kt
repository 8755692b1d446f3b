package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * The web shop's cart as the toolbar badge needs it.
 */
@JsonClass(generateAdapter = true)
data class Cart(val itemCount: Int?, val hasItem: Boolean) : DataModel
