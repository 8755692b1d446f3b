package jp.tallevel.webview

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import jp.tallevel.webview.datamodel.MGReSso

/**
 * Loads [url] signed in on its domain: the SSO entry of the URL's host adds its query parameters,
 * sends its headers and sets its cookies. A URL of another domain loads as it is.
 */
fun WebView.loadUrlWithSso(url: String, ssoList: List<MGReSso>) {
    val sso = ssoList.find { it.domain == Uri.parse(url).host } ?: return loadUrl(url)
    val builder = Uri.parse(url).buildUpon()
    sso.queryParameters?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
    sso.cookies?.forEach { (key, value) -> CookieManager.getInstance().setCookie(url, "$key=$value") }
    loadUrl(builder.build().toString(), sso.headers ?: emptyMap())
}
