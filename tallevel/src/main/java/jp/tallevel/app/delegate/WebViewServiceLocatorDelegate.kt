package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.webview.MGReWebViewListener

/**
 * The app's hooks into the WebViews.
 */
object WebViewServiceLocatorDelegate : WebViewServiceLocator {
    override val webViewListener: MGReWebViewListener? = null
}
