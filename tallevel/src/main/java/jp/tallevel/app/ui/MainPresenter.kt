package jp.tallevel.app.ui

import android.os.Bundle
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.MemberInfoApi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

class MainPresenter(override val view: MainContract.View) : MainContract.Presenter {

    companion object {
        private const val KEY_SELECT_TAB = "select_tab"
        private const val KEY_READ_NOTIFICATIONS = "read_notification_ids"
    }

    override var loading = false
    override var selectTab = 0

    override val notificationTimeStamp: Long
        get() = SharedPreferencesManager.instance.notificationTimeStamp

    /** The first tab of the application. */
    override fun setDefaultSelectTab() {
        selectTab = MGReBaseApplication.instance.bottomNavigationModules.first().menuItemId
    }

    /** The number of unread information items, on the drawer and as a badge on the menu icon. */
    override fun getUnreadCount(lastUpdatedAt: Long?) {
        if (!AccountManager.isAuthorized()) return
        ApiServiceFactory.createServiceFor(MemberInfoApi::class.java).unreadCount(lastUpdatedAt)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<MemberInfoApi.UnreadCount, ApiResponse<MemberInfoApi.UnreadCount>>(this) {
                override fun onRequestSuccess(content: MemberInfoApi.UnreadCount) {
                    view.setUnreadCount(if (content.count > 0) content.count.toString() else "")
                    view.setHamburgerIcon(if (content.count > 0) R.drawable.ic_menu_badge_accent_24dp else R.drawable.ic_menu_accent_24dp)
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("unread count: ${error.message}")
                }
            })
    }

    override fun hasNotification(timeStamp: Long): Boolean {
        if (timeStamp <= notificationTimeStamp) return false
        SharedPreferencesManager.instance.notificationTimeStamp = timeStamp
        return true
    }

    override fun saveNotificationRead(notificationId: Int) {
        val preferences = SharedPreferencesManager.instance.preferences
        val read = preferences.getStringSet(KEY_READ_NOTIFICATIONS, setOf())!! + notificationId.toString()
        preferences.edit().putStringSet(KEY_READ_NOTIFICATIONS, read).apply()
    }

    override fun saveState(outState: Bundle) {
        outState.putInt(KEY_SELECT_TAB, selectTab)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        selectTab = savedInstanceState.getInt(KEY_SELECT_TAB, selectTab)
    }
}
