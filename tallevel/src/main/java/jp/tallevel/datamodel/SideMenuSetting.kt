/*
 * The side menu as sent by the server. Each section has an optional headline and a list of items.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonClass
import jp.tallevel.sidemenu.domain.model.SideMenuItemId
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType

/**
 * The side menu as the server sends it: sections of items.
 */
@JsonClass(generateAdapter = true)
data class SideMenuSetting(val sections: List<Section>) {
    @JsonClass(generateAdapter = true)
    data class Section(val headline: String?, val items: List<Item>) {
        /**
         * itemType and viewType are read from plain strings by the MoshiHolder adapters. An absent
         * viewType becomes DEFAULT, while an explicit null stays null. url, optionalLabel and
         * image may be null; loginAlert is required.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            val label: String,
            val itemType: SideMenuItemId,
            val viewType: SideMenuWebSystemType? = SideMenuWebSystemType.DEFAULT,
            val url: Uri?,
            val code: String,
            val optionalLabel: String?,
            val loginAlert: Boolean,
            val image: Uri?
        )
    }
}
