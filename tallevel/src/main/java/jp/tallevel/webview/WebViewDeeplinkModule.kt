/*
 * Opens the page named by a link's url query parameter in MGReWebViewActivity, started from the
 * listener's activity. One shared instance, reached through get(), is built with the key
 * "webview".
 */
package jp.tallevel.webview

import android.net.Uri
import jp.tallevel.core.ui.util.UriModule
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * `<scheme>://webview?url=...`: opens the page in the in-app browser.
 */
class WebViewDeeplinkModule private constructor() : UriModule("webview") {

    companion object {
        private val module = WebViewDeeplinkModule()

        @JvmStatic
        fun get() = module
    }

    override fun moveTarget(uri: Uri, listener: UriPageMoveListener) {
        // A link without a url parameter does nothing.
        val url = uri.getQueryParameter("url") ?: return
        listener.activity.startActivity(MGReWebViewActivity.createIntent(Uri.parse(url)))
    }
}
