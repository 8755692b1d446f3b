/*
 * Side menu entry for the favourite stores list. A guest who is not logged in gets the login
 * dialog instead of the list. Anyone else gets FavoriteStoresActivity, opened with this entry's
 * title.
 */
package jp.tallevel.app.sidemenu.domain.module

import android.app.Activity

import jp.tallevel.app.R
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.core.Auth
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoresActivity
import jp.tallevel.util.LoginAlertUtil

object FavoriteStoresModule : NavigationItemListener {
    override val navigationTitle: String = ResourceUtils.getString(R.string.side_menu_my_shop_list)
    override val gaLabel: String = ResourceUtils.getString(R.string.ea_sidemenu_label_favorite_store_list)

    override fun onClickNavigationMovePage(activity: Activity?) {
        // Guests who are not logged in are asked to log in instead of opening the list
        if (Auth.isGuestRegularType() && !AccountManager.isLoggedIn()) {
            activity?.let { LoginAlertUtil.showDialog(it) }
            // Returning here keeps a guest away from the list even when activity is null and no
            // dialog was shown.
            return
        }

        // The menu title goes to createIntent, so the list screen gets the same string the menu
        // shows.
        activity?.startActivity(FavoriteStoresActivity.createIntent(navigationTitle))
    }
}
