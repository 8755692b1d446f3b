package jp.tallevel.webview

import android.webkit.WebView

/**
 * The app's hooks into the framework's WebViews; each returns true when it handled the URL.
 */
interface MGReWebViewListener {
    /** Before the first load; true when the listener loaded [url] itself. */
    fun onWebViewInitialize(view: WebView, url: String): Boolean = false

    /** Before an http(s) URL loads; true stops the WebView from loading it. */
    fun onOverrideUriLoading(view: WebView, url: String): Boolean = false

    /** A URL in the app's scheme; true when handled. */
    fun onHookWebViewScheme(view: WebView, url: String): Boolean = false
}
