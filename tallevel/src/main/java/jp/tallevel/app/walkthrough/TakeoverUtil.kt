package jp.tallevel.app.walkthrough

import jp.tallevel.webview.ui.MGReWebView

/**
 * The previous app's login, kept in the web storage of the app's pages.
 */
object TakeoverUtil {
    private const val DELETE_TOKEN_SCRIPT =
        "try { localStorage.removeItem('token'); localStorage.removeItem('card_no'); } catch (e) {}"

    /** Deletes the previous app's token and card number, then tells [callback]. */
    fun javaScripDeleteCallToken(webView: MGReWebView, callback: TakeoverUtilInterface) {
        webView.evaluateJavascript(DELETE_TOKEN_SCRIPT) { callback.javaScriptDeleteCallTokenComplete() }
    }
}
