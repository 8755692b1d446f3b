/*
 * JSON model of the shop's single sign-on settings: auth key, login URL, an optional secret and
 * optional paths and account.
 */
package jp.tallevel.webview.datamodel.ec

import com.squareup.moshi.JsonClass
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.webview.ec.FutureShopUtils

@JsonClass(generateAdapter = true)
data class FutureShopSso(
    val secret: FutureShopSecret?,
    val authkey: String,
    val loginUrl: String,
    val domain: String? = null,
    val registerPath: String? = null,
    val registerCompletedPath: String? = null,
    val authAccount: AuthAccount? = null
) {
    /**
     * Defaults to the FutureShopUtils object; being a var, callers can assign another value.
     */
    var futureShopUtils: FutureShopUtils = FutureShopUtils
}
