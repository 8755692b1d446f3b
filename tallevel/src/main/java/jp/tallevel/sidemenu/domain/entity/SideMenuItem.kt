/*
 * A tappable side-menu row that carries the attribute saying what it shows.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuInterface

data class SideMenuItem(val attribute: SideMenuAttribute) : SideMenuInterface
