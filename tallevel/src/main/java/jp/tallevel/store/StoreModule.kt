/*
 * Passes the store key, menu id, tab label and icon to TabUriModule; get() returns one shared
 * instance, yet the class stays open.
 */
package jp.tallevel.store

import jp.tallevel.core.R
import jp.tallevel.core.ui.util.TabUriModule

/**
 * The store tab, also reached by `<scheme>://store`.
 */
open class StoreModule : TabUriModule("store", R.id.menu_store, R.string.tab_store, R.drawable.ic_tab) {
    companion object {
        private val module = StoreModule()

        @JvmStatic
        fun get(): StoreModule = module
    }
}
