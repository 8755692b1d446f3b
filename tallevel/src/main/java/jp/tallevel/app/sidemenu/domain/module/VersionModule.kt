/*
 * Side menu entry that opens the version screen, with its title and gaLabel taken from string
 * resources.
 */
package jp.tallevel.app.sidemenu.domain.module

import android.app.Activity
import android.content.Intent

import jp.tallevel.app.R
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.app.ui.version.kotlin.VersionActivity
import jp.tallevel.core.toolkit.str.ResourceUtils

object VersionModule : NavigationItemListener {
    override val navigationTitle: String = ResourceUtils.getString(R.string.sidemenu_version)
    override val gaLabel: String = ResourceUtils.getString(R.string.ea_sidemenu_label_version)

    override fun onClickNavigationMovePage(activity: Activity?) {
        // The activity itself is the context for the explicit intent, so a null activity skips the
        // launch.
        activity?.let { it.startActivity(Intent(it, VersionActivity::class.java)) }
    }
}
