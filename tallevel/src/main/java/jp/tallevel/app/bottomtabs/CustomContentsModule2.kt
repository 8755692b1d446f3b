/*
 * Singleton handler for a second contents tab: a cart tap opens the cart URL from string resources
 * in the in-app web view, and the sample toolbar item shows a toast.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast

import jp.tallevel.app.R
import jp.tallevel.contents.ContentsModule2
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Business logics based on MGReAppModule
 */
object CustomContentsModule2 : ContentsModule2() {
    fun get() = this

    override fun onTapCartIcon(context: Context?): Boolean {
        val uri = Uri.parse(jp.tallevel.core.toolkit.str.ResourceUtils.getString(R.string.cart_url))
        // With a null context nothing opens, yet true is still returned, so the tap counts as
        // handled.
        context?.startActivity(MGReWebViewActivity.createIntent(uri))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        if (item.itemId == R.id.toolbar_item_sample) {
            context?.let {
                Toast.makeText(context, "sample contents tapped", Toast.LENGTH_SHORT).show()
            }
        }
        // Reached for every item, so the superclass still handles the sample item after the toast.
        return super.onOptionsItemSelected(item, context)
    }
}
