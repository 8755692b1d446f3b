/*
 * Supplies the bottom-navigation tab that shows a web page. Its fragment loads the URL from the
 * string resource and is handed a ScreenView built from the tab's title. The toolbar cart icon and
 * the cart menu item both open the cart URL in a separate web-view activity.
 */
package jp.tallevel.app.webviewtab

import android.content.Context
import android.net.Uri
import android.view.MenuItem
import androidx.fragment.app.Fragment
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewActivity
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

    /**
     * Builds a new fragment on each call, reading the URL and title from resources at that moment.
     */
    override fun createFragment(): Fragment =
        MGReWebViewFragment.newInstance(ResourceUtils.getString(R.string.web_tab_url), ScreenView(title))

    override fun getToolbarMenuId(): Int? = null

    override fun onTapCartIcon(context: Context?): Boolean {
        context?.startActivity(MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.cart_url))))
        return true
    }

    /**
     * Any other item returns false and is left to other handlers; a null context opens nothing but
     * still returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean =
        if (item.itemId == R.id.toolbar_cart) onTapCartIcon(context) else false
}
