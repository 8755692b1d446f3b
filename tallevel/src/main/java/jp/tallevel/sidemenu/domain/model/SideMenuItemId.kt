package jp.tallevel.sidemenu.domain.model

/**
 * The kind of a side-menu row, as the server names it ("web", "deep_link", "custom"); new kinds
 * are added as extension properties of [SideMenuItemIdCase].
 */
data class SideMenuItemId(val value: String)

object SideMenuItemIdCase

val SideMenuItemIdCase.WEB: SideMenuItemId get() = SideMenuItemId("web")
val SideMenuItemIdCase.DEEP_LINK: SideMenuItemId get() = SideMenuItemId("deep_link")
val SideMenuItemIdCase.CUSTOM: SideMenuItemId get() = SideMenuItemId("custom")
