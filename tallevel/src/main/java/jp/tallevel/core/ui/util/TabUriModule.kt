/*
 * Ties URI routing to a bottom tab. The tab's menuItemId is also passed on as selectTabId, so a
 * routed URI switches to this tab.
 */
package jp.tallevel.core.ui.util

import android.content.Context
import android.view.MenuItem
import androidx.fragment.app.Fragment
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.TabContentFragment

/**
 * A feature that is both a bottom tab and the target of `<scheme>://<path>`.
 */
abstract class TabUriModule(path: String, final override val menuItemId: Int, private val titleResId: Int, final override val iconResId: Int) :
    UriModule(path, menuItemId), TabModule {

    override val title: String
        get() = ResourceUtils.getString(titleResId)

    /**
     * By default the page shows only the title; subclasses override this to give real content.
     */
    override fun createFragment(): Fragment = TabContentFragment.newInstance(title)

    /**
     * No menu of its own, so the main toolbar inflates only the cart menu.
     */
    override fun getToolbarMenuId(): Int? = null

    /**
     * Returns false, so taps on the cart icon stay unhandled unless a subclass overrides this.
     */
    override fun onTapCartIcon(context: Context?): Boolean = false

    /** The cart icon opens the cart. */
    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean =
        if (item.itemId == R.id.toolbar_cart) onTapCartIcon(context) else false
}
