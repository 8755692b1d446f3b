/*
 * Routes `<scheme>://item` through one shared instance; routing switches no tab.
 */
package jp.tallevel.item

import jp.tallevel.core.ui.util.UriModule

/**
 * The items, reached by `<scheme>://item`.
 */
class ItemModule private constructor() : UriModule("item") {
    companion object {
        private val module = ItemModule()

        @JvmStatic
        fun get(): ItemModule = module
    }
}
