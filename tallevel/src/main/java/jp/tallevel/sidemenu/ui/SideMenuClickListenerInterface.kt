package jp.tallevel.sidemenu.ui

import jp.tallevel.sidemenu.domain.model.SideMenuInterface

/**
 * Told when a side-menu row is tapped.
 */
interface SideMenuClickListenerInterface {
    fun onClick(item: SideMenuInterface)
}
