package jp.tallevel.core

import android.content.Context
import android.view.MenuItem

/**
 * What a module adds to the main toolbar: its menu, and the cart icon shown on every tab.
 */
interface MGReAppModule {
    fun getToolbarMenuId(): Int? = null

    /** Opens the cart; true when handled. */
    fun onTapCartIcon(context: Context?): Boolean = false

    fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean =
        if (item.itemId == R.id.toolbar_cart) onTapCartIcon(context) else false
}
