package jp.tallevel.core.ui.toolbar

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import jp.tallevel.core.R
import jp.tallevel.core.ui.kotlin.TabFragmentManager

/**
 * The main toolbar's menu: the current tab's own menu and the cart icon, which shows whether the
 * cart holds items; taps go to the current tab's module.
 */
class MainToolbarContainer(private val tabFragmentManager: TabFragmentManager, private val listener: MainToolbarContainerListener) {

    private var hasCartItem = false

    fun setHasCartItem(hasCartItem: Boolean) {
        if (this.hasCartItem == hasCartItem) return
        this.hasCartItem = hasCartItem
        listener.requestToolbarUpdate()
    }

    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        tabFragmentManager.currentModule?.getToolbarMenuId()?.let { inflater.inflate(it, menu) }
        inflater.inflate(R.menu.toolbar_menu_cart, menu)
        menu.findItem(R.id.toolbar_cart)?.setIcon(if (hasCartItem) R.drawable.ic_cart_badge_accent_24dp else R.drawable.ic_cart_accent_24dp)
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean =
        tabFragmentManager.currentModule?.onOptionsItemSelected(item, listener as? Activity) ?: false
}
