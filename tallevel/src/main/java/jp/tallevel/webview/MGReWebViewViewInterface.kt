package jp.tallevel.webview

/**
 * A screen with a WebView that the back key steps back through.
 */
interface MGReWebViewViewInterface {
    /** Goes back one page; false when there is none. */
    fun goBack(): Boolean
}
