package jp.tallevel.app.sidemenu.domain.entity

import android.content.Context
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

/**
 * What the app does for a custom side-menu row with [code].
 */
interface SideMenuCustomItemInterface {
    val code: String
    fun onClick(context: Context, attribute: SideMenuAttribute)
}
