/*
 * Shows one web page in an MGReWebView it builds itself. newInstance stores the URL and ScreenView
 * as arguments, and onViewCreated restores saved history or else loads the URL, unless the app's
 * listener takes over that first load. Every link the page follows passes through hook. Page start
 * and finish call showProgress, which subclasses may override, and progress percentages go to a
 * hosting WebViewContainerInterface. A ScreenView given through setScreen replaces the argument's
 * when onResume tracks the page.
 */
package jp.tallevel.webview.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

/**
 * A web page inside the app (arguments `content_url`, `screenview`). URLs in the app's scheme and
 * every load go through the app's [MGReWebViewListener] first.
 */
open class MGReWebViewFragment : Fragment(), MGReWebViewViewInterface {

    companion object {
        const val CONTENT_URL = "content_url"
        const val SCREEN_VIEW = "screenview"

        fun newInstance(url: String, screenView: ScreenView? = null) = MGReWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(CONTENT_URL, url)
                putParcelable(SCREEN_VIEW, screenView)
            }
        }
    }

    var webView: MGReWebView? = null
        private set

    private var screenView: ScreenView? = null

    /**
     * Resolved lazily through the application's WebView locator; when it is null, loads and links
     * take the plain WebView path.
     */
    private val listener: MGReWebViewListener? by lazy { MGReBaseApplication.instance.getWebViewLocator().webViewListener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = MGReWebView(inflater.context)
        view.webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from loading the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = hook(view, request.url.toString())

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                showProgress(true)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                showProgress(false)
            }
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
            }
        }
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = webView ?: return
        // restoreState returns null when the bundle holds no WebView state; the page is then
        // loaded afresh instead of staying blank.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) return
        val url = arguments?.getString(CONTENT_URL) ?: return
        // A true answer means the listener handled the first load; otherwise the plain URL loads.
        if (listener?.onWebViewInitialize(webView, url) != true) webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        (screenView ?: arguments?.getParcelable(SCREEN_VIEW))?.let { MGReBaseApplication.getGAManager().trackingPage(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /** URLs of the app's scheme go to the listener or the app's router; the rest to the listener's override. */
    private fun hook(view: WebView, url: String): Boolean {
        // An app-scheme link is never loaded by the WebView. The listener may take it; failing
        // that, a hosting NavigationDeepLinkListener routes it as a deep link, and otherwise it is
        // dropped.
        if (UrlSchemeUtil.isMGReWebviewScheme(url)) {
            if (listener?.onHookWebViewScheme(view, url) == true) return true
            (activity as? jp.tallevel.core.ui.navigation.NavigationDeepLinkListener)?.callDeepLink(Uri.parse(url))
            return true
        }
        // Other links load in the page unless the listener claims them.
        return listener?.onOverrideUriLoading(view, url) == true
    }

    fun setScreen(screenView: ScreenView) {
        this.screenView = screenView
        // Tracks at once only while resumed; otherwise the next onResume tracks the stored value.
        if (isResumed) MGReBaseApplication.getGAManager().trackingPage(screenView)
    }

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    /**
     * Reports whether a step back happened, so the activity closes only once no history is left.
     */
    override fun goBack(): Boolean {
        if (!canGoBack()) return false
        webView?.goBack()
        return true
    }

    open fun showProgress(show: Boolean) {}
}
