package jp.tallevel.app.ui

import android.os.Bundle
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

/**
 * The main screen and its presenter.
 */
object MainContract {
    interface View : ViewInterface<View, Presenter> {
        var presenter: Presenter
        fun setHamburgerIcon(resId: Int)
        fun setUnreadCount(unreadCount: String)
        fun showRakutenBarcode()
        fun updateRakutenLogoutButton()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /** The tab to show; 0 until a default or a deep link chose one. */
        var selectTab: Int
        val notificationTimeStamp: Long
        fun setDefaultSelectTab()
        fun getUnreadCount(lastUpdatedAt: Long?)

        /** True for a launch time stamp newer than the last one handled, which it becomes. */
        fun hasNotification(timeStamp: Long): Boolean
        fun saveNotificationRead(notificationId: Int)
        fun saveState(outState: Bundle)
        fun restoreState(savedInstanceState: Bundle)
    }
}
