/*
 * Contract for a menu entry: a title, a gaLabel string, and a tap handler taking a possibly null
 * Activity.
 */
package jp.tallevel.app.sidemenu

import android.app.Activity

interface NavigationItemListener {
    val navigationTitle: String
    val gaLabel: String

    /**
     * ナビゲーションのタップイベント
     */
    fun onClickNavigationMovePage(activity: Activity?)
}
