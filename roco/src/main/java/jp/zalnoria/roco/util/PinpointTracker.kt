package jp.zalnoria.roco.util

import android.app.Activity
import android.content.Context
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointAttributeKey
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName

/**
 * The app's analytics: a session while the app is in front, screen views and user actions.
 */
object PinpointTracker {
    private const val ENDPOINT_ATTRIBUTES = "_endpoint.attributes"
    private var manager: PinpointManager? = null
    private var sessionStarted = false

    fun currentManager(): PinpointManager? = manager

    /** Called by the home screen: the analytics session starts with it. */
    fun startTracking(activity: Activity) {
        if (!sessionStarted) {
            requireManager(activity)
            startSession(activity)
        }
    }

    /** The manager, set up without a session when the app runs in the background (a push, a new token). */
    @Synchronized
    fun requireManager(context: Context): PinpointManager = manager ?: PinpointManager().also { manager = it }

    fun startSession(context: Context) {
        sessionStarted = true
        manager?.startSession()
        manager?.recordEvent(PinpointEventType.StartSession.rawValue, emptyMap())
    }

    fun stopSession(context: Context) {
        sessionStarted = false
        manager?.recordEvent(PinpointEventType.StopSession.rawValue, emptyMap())
        manager?.stopSession()
        manager?.submitEvents()
    }

    fun trackScreen(screenName: String) {
        manager?.recordEvent(PinpointEventType.ScreenView.rawValue, mapOf("screen_name" to screenName))
    }

    fun trackEvent(type: PinpointEventType, action: PinpointActionType, value: String, screenName: ScreenName) {
        manager?.recordEvent(type.rawValue, mapOf("action" to action.rawValue, "value" to value, "screen_name" to screenName.rawValue))
    }

    /** The consumer's attributes (those with a value), recorded with the analytics. */
    fun trackAttributes(attributes: Map<PinpointAttributeKey, String?>) {
        manager?.recordEvent(ENDPOINT_ATTRIBUTES, attributes.filterValues { it != null }.map { it.key.rawValue to it.value!! }.toMap())
    }

    fun flush(activity: Activity) {
        manager?.submitEvents()
    }
}
