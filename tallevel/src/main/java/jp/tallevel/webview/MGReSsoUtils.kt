package jp.tallevel.webview

import android.content.Context
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.webview.datamodel.MGReSso

/**
 * What the WebViews send to each domain to sign the member in.
 */
object MGReSsoUtils {

    data class WebViewDomainSetting(val sso: List<MGReSso>)

    /** The single sign-on settings of the domains, or null before the server has sent any. */
    fun getWebViewDomainSetting(context: Context): WebViewDomainSetting? =
        SharedPreferencesManager.instance.ssoSettings?.let { WebViewDomainSetting(it) }
}
