package jp.tallevel.webview.ui.base

/**
 * The activity that hosts a WebView fragment: it shows the loading progress and hands over the
 * toolbar's navigation while the page needs it.
 */
interface WebViewContainerInterface {
    fun setIndicatorProgress(newProgress: Int)
    fun setNavigationControllable(controllable: Boolean)
}
