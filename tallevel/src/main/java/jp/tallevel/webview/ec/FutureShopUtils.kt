package jp.tallevel.webview.ec

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Whether the shop's logins go through FutureShop single sign-on (bool resource `use_future_shop_sso`).
 */
object FutureShopUtils {
    val useFutureShopSso: Boolean
        get() = ResourceUtils.getBoolean(R.bool.use_future_shop_sso)
}
