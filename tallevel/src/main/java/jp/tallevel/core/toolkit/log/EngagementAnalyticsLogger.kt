package jp.tallevel.core.toolkit.log

import jp.co.lanches.engagementanalytics.EngagementAnalytics

/**
 * Sends the analytics SDK's own log lines to the app's log.
 */
class EngagementAnalyticsLogger : EngagementAnalytics.Logger {
    override fun log(message: String) {
        MGReLogger.d(message)
    }
}
