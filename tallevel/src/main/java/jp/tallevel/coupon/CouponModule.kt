/*
 * The coupon tab, handed out as one shared instance from get(); the class is open, but the
 * companion builds only the base class.
 */
package jp.tallevel.coupon

import jp.tallevel.core.R
import jp.tallevel.core.ui.util.TabUriModule

/**
 * The coupon tab, also reached by `<scheme>://coupon`.
 */
open class CouponModule : TabUriModule("coupon", R.id.menu_coupon, R.string.tab_coupon, R.drawable.ic_tab) {
    companion object {
        private val module = CouponModule()

        @JvmStatic
        fun get(): CouponModule = module
    }
}
