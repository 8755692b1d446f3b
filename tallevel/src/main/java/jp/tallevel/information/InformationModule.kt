/*
 * The information tab: one shared instance from get(), routing `<scheme>://information` and
 * switching to menu_information.
 */
package jp.tallevel.information

import jp.tallevel.core.R
import jp.tallevel.core.ui.util.TabUriModule

/**
 * The information tab, also reached by `<scheme>://information`.
 */
open class InformationModule : TabUriModule("information", R.id.menu_information, R.string.tab_information, R.drawable.ic_tab) {
    companion object {
        private val module = InformationModule()

        @JvmStatic
        fun get(): InformationModule = module
    }
}
