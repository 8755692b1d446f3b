/*
 * One shared StampCardModule for the "stamp_card" key; the private constructor leaves get() as the
 * only way in.
 */
package jp.tallevel.stampcard

import jp.tallevel.core.ui.util.UriModule

/**
 * The stamp cards, reached by `<scheme>://stamp_card`.
 */
class StampCardModule private constructor() : UriModule("stamp_card") {
    companion object {
        private val module = StampCardModule()

        @JvmStatic
        fun get(): StampCardModule = module
    }
}
