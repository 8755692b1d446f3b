/*
 * Singleton membership-tab handler: it opens the cart URL in the in-app web view, supplies the
 * barcode toolbar menu, and sends that menu's barcode item to the current MainActivity.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.membership.MembershipModule
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Business logics based on MGReAppModule
 */
object CustomMembershipModule : MembershipModule() {
    fun get() = this

    override fun onTapCartIcon(context: Context?): Boolean {
        val uri = Uri.parse(jp.tallevel.core.toolkit.str.ResourceUtils.getString(R.string.cart_url))
        // A null context opens nothing but still reports the tap as handled.
        context?.startActivity(MGReWebViewActivity.createIntent(uri))
        return true
    }

    override fun getToolbarMenuId(): Int? {
        return R.menu.toolbar_menu_rakuten
    }

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // Every path ends in the superclass call; only a current MainActivity with the barcode
        // item first shows the barcode, and a null current activity goes straight to the
        // superclass.
        MyApplication.instance.currentActivity?.let {
            if (it is MainActivity) {
                if (item.itemId == R.id.rakuten_barcode) {
                    it.showRakutenBarcode()
                }
            } else {
                return super.onOptionsItemSelected(item, context)
            }
        }

        return super.onOptionsItemSelected(item, context)
    }
}
