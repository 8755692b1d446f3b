package jp.tallevel.app.service

import android.content.Intent

/**
 * The framework's push messages, told apart by their `mgre_push_id` extra.
 */
object MGReNotificationService {
    const val KEY_PUSH_ID = "mgre_push_id"

    @JvmStatic
    fun hasMGRePushInIntent(intent: Intent): Boolean = intent.hasExtra(KEY_PUSH_ID)
}
