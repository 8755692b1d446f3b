package jp.tallevel.core.manager.ga

import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * Where the app's page views and events go.
 */
interface GAManagerInterface {
    fun trackingPage(screenView: ScreenView)
    fun sendEvent(event: Event)
    fun setUserCode(userCode: String)
    fun clearUserCode()
    fun startNewSession(clearUser: Boolean)
}
