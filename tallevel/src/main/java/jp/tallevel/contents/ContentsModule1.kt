/*
 * One shared tab module built with the path "contents1", the menu id menu_contents, the contents
 * title and the tab icon; get() returns it.
 */
package jp.tallevel.contents

import jp.tallevel.core.R
import jp.tallevel.core.ui.util.TabUriModule

/**
 * The contents tab, also reached by `<scheme>://contents1`.
 */
open class ContentsModule1 : TabUriModule("contents1", R.id.menu_contents, R.string.tab_contents, R.drawable.ic_tab) {
    companion object {
        private val module = ContentsModule1()

        @JvmStatic
        fun get(): ContentsModule1 = module
    }
}
