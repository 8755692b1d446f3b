package jp.tallevel.core

import android.content.Context
import android.view.MenuItem

/**
 * What a module adds to the main toolbar: its menu, and the cart icon shown on every tab.
 */
interface MGReAppModule {
    fun getToolbarMenuId(): Int?

    /** Opens the cart; true when handled. */
    fun onTapCartIcon(context: Context?): Boolean

    fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean
}
