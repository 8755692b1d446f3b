/*
 * Side menu entry that opens the account connection screen through the intent from
 * ActivityLocatorDelegate. The title and gaLabel come from string resources the first time the
 * object is used.
 */
package jp.tallevel.app.sidemenu.domain.module

import android.app.Activity

import jp.tallevel.app.R
import jp.tallevel.app.delegate.ActivityLocatorDelegate
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.core.toolkit.str.ResourceUtils

object AccountConnectionModule : NavigationItemListener {
    override val navigationTitle: String = ResourceUtils.getString(R.string.account_connection_title)
    override val gaLabel: String = ResourceUtils.getString(R.string.ea_sidemenu_label_login)

    override fun onClickNavigationMovePage(activity: Activity?) {
        // Nothing starts when activity is null.
        activity?.startActivity(ActivityLocatorDelegate.accountConnectionIntent)
    }
}
