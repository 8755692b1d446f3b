/*
 * One shared StaffStartModule for the "staff_start" key; the private constructor leaves get() as
 * the only way in.
 */
package jp.tallevel.staffstart

import jp.tallevel.core.ui.util.UriModule

/**
 * The staff coordinates, reached by `<scheme>://staff_start`.
 */
class StaffStartModule private constructor() : UriModule("staff_start") {
    companion object {
        private val module = StaffStartModule()

        @JvmStatic
        fun get(): StaffStartModule = module
    }
}
