package jp.tallevel.app.event

import android.content.Intent

/**
 * Posted when the main screen was opened from a framework push notification.
 */
class StartNotificationEvent(val intent: Intent)
