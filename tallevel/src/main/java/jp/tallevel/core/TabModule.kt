package jp.tallevel.core

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * One tab of the main screen's bottom navigation: its menu item, its fragment and its toolbar.
 */
interface TabModule : MGReAppModule {
    /** The id of the bottom-navigation item, also the tab's id in deep links. */
    val menuItemId: Int
    val title: String
    val iconResId: Int

    fun createFragment(): Fragment

    /** True keeps the current tab when this one is tapped; [notMoveTabEvent] runs instead. */
    val isNotMoveTab: Boolean
        get() = false

    fun notMoveTabEvent(activity: Activity) {}
}
