/*
 * Adds two view types to SideMenuItemViewTypeCase as extension properties, each getter building a
 * new SideMenuItemViewType from a fixed number.
 */
package jp.tallevel.app.sidemenu.domain

import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

val SideMenuItemViewTypeCase.TEST_SAMPLE: SideMenuItemViewType get() = SideMenuItemViewType(9999)

/**
 * 楽天ログアウトボタン用のViewType
 */
val SideMenuItemViewTypeCase.RAKUTEN_LOGOUT: SideMenuItemViewType get() = SideMenuItemViewType(5000)
