/*
 * One shared tab module that has the same title and icon as the first contents tab but its own
 * menu id, menu_contents2, and path "contents2"; get() returns it.
 */
package jp.tallevel.contents

import jp.tallevel.core.R
import jp.tallevel.core.ui.util.TabUriModule

/**
 * The contents tab, also reached by `<scheme>://contents2`.
 */
open class ContentsModule2 : TabUriModule("contents2", R.id.menu_contents2, R.string.tab_contents, R.drawable.ic_tab) {
    companion object {
        private val module = ContentsModule2()

        @JvmStatic
        fun get(): ContentsModule2 = module
    }
}
