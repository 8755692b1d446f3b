package jp.tallevel.core.manager.ga

import android.content.Context
import android.os.Bundle
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * The app's Firebase Analytics events. The analytics service is not reached from here: events go
 * to the app's log.
 */
class FirebaseAnalyticsClient private constructor(private val appId: String) {

    companion object {
        fun initialize(context: Context) = FirebaseAnalyticsClient(context.packageName)
    }

    fun logEvent(name: String, params: Bundle = Bundle()) {
        MGReLogger.d("firebase event %s %s %s", appId, name, params)
    }
}
