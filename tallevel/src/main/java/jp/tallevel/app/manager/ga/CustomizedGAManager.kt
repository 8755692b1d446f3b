/*
 * Forwards screen views and events to both the engagement analytics instance and the Firebase
 * client. Each target is optional, set through setters that return this manager for chaining, and
 * skipped while null. User codes and sessions go only to the engagement analytics. A preferences
 * flag lets the install event be sent once per installation.
 */
package jp.tallevel.app.manager.ga

import android.net.Uri
import android.os.Bundle
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * The app's analytics: page views and events to the engagement analytics and Firebase, plus the
 * app's own install and dynamic-link events.
 */
class CustomizedGAManager : GAManagerInterface {
    private var engagementAnalytics: EngagementAnalytics? = null
    private var firebaseAnalyticsClient: FirebaseAnalyticsClient? = null

    fun setEngagementAnalytics(engagementAnalytics: EngagementAnalytics) = apply { this.engagementAnalytics = engagementAnalytics }

    fun setFirebaseAnalyticsClient(client: FirebaseAnalyticsClient) = apply { firebaseAnalyticsClient = client }

    override fun trackingPage(screenView: ScreenView) {
        engagementAnalytics?.trackScreen(screenView)
        firebaseAnalyticsClient?.logEvent("screen_view", Bundle().apply { putString("screen_name", screenView.screenName) })
    }

    override fun sendEvent(event: Event) {
        engagementAnalytics?.trackEvent(event)
        // Firebase logs the event under its action name, carrying the category and label as string
        // parameters.
        firebaseAnalyticsClient?.logEvent(event.action, Bundle().apply { putString("category", event.category); putString("label", event.label) })
    }

    override fun setUserCode(userCode: String) {
        engagementAnalytics?.setUserInfo(EngagementAnalytics.UserInfo(userCode))
    }

    override fun clearUserCode() {
        engagementAnalytics?.setUserInfo(null)
    }

    override fun startNewSession(clearUser: Boolean) {
        // Clearing the user first means the new session starts without a user code.
        if (clearUser) clearUserCode()
        engagementAnalytics?.startNewSession()
    }

    /** The install event, sent once per installation. */
    fun sendInstallEvent() {
        val preferences = SharedPreferencesManager.instance.preferences
        // The flag is set even when neither analytics target has been set yet, so the install
        // event is attempted only once per installation.
        if (preferences.getBoolean(KEY_INSTALL_SENT, false)) return
        sendEvent(Event("app", "install"))
        preferences.edit().putBoolean(KEY_INSTALL_SENT, true).apply()
    }

    /** A Firebase Dynamic Link that opened the app. */
    fun sendFdlEvent(link: Uri) {
        sendEvent(Event("fdl", "open", link.toString()))
    }

    private companion object {
        const val KEY_INSTALL_SENT = "ga_install_sent"
    }
}
