package jp.tallevel.app.webviewtab

import androidx.fragment.app.Fragment
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * The web tab: the page of string resource `web_tab_url`.
 */
object WebViewModule : TabModule {
    fun get() = this

    override val menuItemId = R.id.menu_webview
    override val title: String
        get() = ResourceUtils.getString(R.string.tab_webview)
    override val iconResId = R.drawable.ic_tab

    override fun createFragment(): Fragment =
        MGReWebViewFragment.newInstance(ResourceUtils.getString(R.string.web_tab_url), ScreenView(title))
}
