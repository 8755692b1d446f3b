package jp.tallevel.app.delegate

import jp.tallevel.app.web.SeimsWebViewListener
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.webview.MGReWebViewListener

/**
 * The app's hooks into the WebViews: a listener of its own for each one that asks.
 */
object WebViewServiceLocatorDelegate : WebViewServiceLocator {
    override val webViewListener: MGReWebViewListener?
        get() = SeimsWebViewListener()
}
