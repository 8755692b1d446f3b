package jp.tallevel.sidemenu.domain.util

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.SideMenuSetting
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase

object SideMenuDataUtils {
    /** The code of the profile row, whose label titles the profile screen. */
    const val CODE_PROFILE = "profile"

    /** The server's side menu as rows: each section's headline, then its items; custom items only when [acceptCustom]. */
    fun toSideMenuDataList(setting: SideMenuSetting, acceptCustom: (String) -> Boolean): List<SideMenuInterface> =
        setting.sections.flatMap { section ->
            val rows = section.items
                .filter { it.itemType != SideMenuItemIdCase.CUSTOM || acceptCustom(it.code) }
                .map { SideMenuItem(SideMenuAttribute(it.label, it.itemType, it.viewType, it.url, it.image, it.code, it.optionalLabel, it.loginAlert)) }
            listOfNotNull(section.headline?.let { SideMenuHeadline(it) }) + rows
        }

    fun getProfileHeaderTitle(): String? =
        SharedPreferencesManager.instance.appConfigurations?.sideMenu?.sections
            ?.flatMap { it.items }?.firstOrNull { it.code == CODE_PROFILE }?.label
}
