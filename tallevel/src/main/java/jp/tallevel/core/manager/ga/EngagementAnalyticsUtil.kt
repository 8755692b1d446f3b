/*
 * Gives the engagement-analytics SDK a user id that stays the same for this installation, kept in
 * the app's preferences under one key.
 */
package jp.tallevel.core.manager.ga

import java.util.UUID
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

object EngagementAnalyticsUtil {
    private const val KEY_USER_ID = "engagement_analytics_user_id"

    /** The analytics' id of this installation, made once and kept. */
    fun getUserInfo(): EngagementAnalytics.UserInfo {
        val preferences = SharedPreferencesManager.instance.preferences
        // The first call makes a random UUID and stores it, and apply() updates the in-memory
        // preferences at once, so every later call reads the same id back.
        val userId = preferences.getString(KEY_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_USER_ID, it).apply() }
        return EngagementAnalytics.UserInfo(userId)
    }
}
