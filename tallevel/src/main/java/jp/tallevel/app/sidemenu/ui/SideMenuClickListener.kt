/*
 * Handles taps on side-menu rows. It sends a tap event labelled with the row, makes a guest log in
 * first on login-gated rows, and otherwise opens the row's URL as a web page or an in-app deep
 * link. Rows that are not a SideMenuItem, or that have no attribute, are ignored.
 */
package jp.tallevel.app.sidemenu.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.DEEP_LINK
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType
import jp.tallevel.sidemenu.domain.model.WEB
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Opens what a side-menu row leads to: a web page (in the app, a Custom Tab or the browser) or an
 * app link; rows for members ask a guest to log in first.
 */
class SideMenuClickListener(private val context: Context) : SideMenuClickListenerInterface {

    override fun onClick(item: SideMenuInterface) {
        val attribute = (item as? SideMenuItem)?.attribute ?: return
        MGReBaseApplication.getGAManager().sendEvent(Event(context.getString(R.string.ea_sidemenu), "tap", attribute.label))
        // For a guest on a login-gated row, the dialog appears only when the context is an
        // Activity; otherwise the tap does nothing beyond the analytics event.
        if (attribute.loginAlert && !AccountManager.isLoggedIn()) {
            (context as? Activity)?.let { LoginAlertUtil.showDialog(it) }
            return
        }
        // A row without a URL stops here, after its tap event has already been sent.
        val url = attribute.url ?: return
        try {
            when (attribute.itemType) {
                // Any web view type other than CUSTOM_TAB or BROWSER opens the in-app WebView,
                // with the row's label as both the screen name and the title.
                SideMenuItemIdCase.WEB -> when (attribute.viewType) {
                    SideMenuWebSystemType.CUSTOM_TAB -> ChromeCustomTabsHelper.createCustomTabsIntent(context).launchUri(context, url)
                    SideMenuWebSystemType.BROWSER -> context.startActivity(Intent(Intent.ACTION_VIEW, url))
                    else -> context.startActivity(MGReWebViewActivity.createIntent(url, ScreenView(attribute.label), title = attribute.label))
                }
                // A context that does not implement NavigationDeepLinkListener does nothing for
                // deep-link rows.
                SideMenuItemIdCase.DEEP_LINK -> (context as? NavigationDeepLinkListener)?.callDeepLink(url)
            }
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, for example when there is no browser, the
            // ActivityNotFoundException is logged instead of crashing the tap.
            MGReLogger.w(e)
        }
    }
}
