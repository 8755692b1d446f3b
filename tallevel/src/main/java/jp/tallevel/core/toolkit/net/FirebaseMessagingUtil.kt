package jp.tallevel.core.toolkit.net

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * Push-token housekeeping.
 */
object FirebaseMessagingUtil {
    /** Deletes this device's push token, so that no message reaches a member who left. */
    fun deleteAll() {
        if (FirebaseApp.getApps(jp.tallevel.core.MGReBaseApplication.appContext).isEmpty()) return
        FirebaseMessaging.getInstance().deleteToken().addOnFailureListener { MGReLogger.w(it) }
    }
}
