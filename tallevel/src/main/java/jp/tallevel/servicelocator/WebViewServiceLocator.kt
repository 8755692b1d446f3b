package jp.tallevel.servicelocator

import jp.tallevel.webview.MGReWebViewListener

/**
 * The app's hooks into every WebView of the framework.
 */
interface WebViewServiceLocator {
    val webViewListener: MGReWebViewListener?
}
