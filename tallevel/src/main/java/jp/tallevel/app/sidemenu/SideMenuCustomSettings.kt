/*
 * Supplies the custom side-menu entries, here a single logout item exposed through list. Tapping
 * it finds the current MainActivity and, if RPCManager reports a login, shows a yes/no
 * confirmation dialog. Confirming calls RPCManager.logout, and a successful logout asks the
 * activity to refresh its logout button.
 */
package jp.tallevel.app.sidemenu

import android.content.Context

import jp.co.valvilio.pointpartner.fendadex.RPCLogoutListener
import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.app.MyApplication
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

object SideMenuCustomSettings {

    const val RAKUTEN_LOGOUT_CODE = "rakuten_logout"

    private val rakutenLogout = object : SideMenuCustomItemInterface {
        override val code = RAKUTEN_LOGOUT_CODE

        override fun onClick(context: Context, attribute: SideMenuAttribute) {
            // The tap is silently ignored unless the current activity is a MainActivity, since
            // that activity's fragment manager shows the dialog and its button gets updated.
            val activity =
                (MyApplication.getInstance().currentActivity as? MainActivity) ?: return

            // When no user is logged in, the tap does nothing.
            if (RPCManager.isLoggedIn()) {
                val dialog = AlertDialogFragment.newInstance(
                    "",
                    "ログアウトしますか？\nポイントカードを再度表示するにはログインが必要になります。",
                    "はい",
                    "いいえ"
                )
                dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        RPCManager.logout(object : RPCLogoutListener {
                            override fun onLoggedOut() {
                                activity.updateRakutenLogoutButton()
                            }

                            // A failed logout leaves the button unchanged.
                            override fun onError() {}
                        })
                    }

                    override fun onNegativeButtonClick() {}
                })
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }

    /**
     * Holds the items this object exposes, in display order.
     */
    val list: List<SideMenuCustomItemInterface> =
        listOf(
            rakutenLogout
        )
}
