/*
 * Routes `<scheme>://coupon_history` through one shared instance; selectTabId stays null, so
 * routing switches no tab.
 */
package jp.tallevel.coupon

import jp.tallevel.core.ui.util.UriModule

/**
 * The coupon history, reached by `<scheme>://coupon_history`.
 */
class CouponHistoryModule private constructor() : UriModule("coupon_history") {
    companion object {
        private val module = CouponHistoryModule()

        @JvmStatic
        fun get(): CouponHistoryModule = module
    }
}
