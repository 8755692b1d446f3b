/*
 * Every accessor opens the same private preferences file through the application context and
 * writes with apply(), so reads see a change at once while the disk write happens later. The
 * message and geofence check dates are stored as strings in one ISO-8601 format with an offset.
 * initialize() fills in missing dates with the epoch, and refresh() clears the message date and
 * the badge before filling them in again. Completion events are booleans stored under the enum
 * constant's name.
 */
package jp.zalnoria.roco.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's SharedPreferences: completion events, app version, badge, dates of the last server checks and the
 * web pages' saved strings.
 */
object AppPreferences {
    /**
     * This is the file name, and every stored value lives under it; another name would start from
     * empty preferences.
     */
    const val preferenceName = "jp.co.fujiyakuhin.seims.preferences"
    private const val KEY_APP_VERSION = "app_version"
    private const val KEY_BADGE = "badge"
    private const val KEY_MESSAGE_CHECKED_AT = "message_checked_at"
    private const val KEY_GEOFENCE_UPDATED_AT = "geofence_updated_at"
    /**
     * XXX writes the offset, so on a device at +09:00, Date(0) becomes
     * "1970-01-01T09:00:00+09:00".
     */
    private val checkDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    /**
     * The application context means any caller's context reaches the same file.
     */
    private fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    /** Called once the app's UI starts: check dates not stored yet start at the epoch, so everything counts as new. */
    fun initialize(context: Context) {
        val preferences = preferences(context)
        val epoch = checkDateFormat.format(Date(0))
        val editor = preferences.edit()
        for (key in listOf(KEY_MESSAGE_CHECKED_AT, KEY_GEOFENCE_UPDATED_AT)) {
            // Only absent keys are set, so stored dates survive. All writes go through one editor
            // applied once.
            if (!preferences.contains(key)) editor.putString(key, epoch)
        }
        editor.apply()
    }

    /** A newly signed-in account starts its message checks and badge anew. */
    fun refresh(context: Context) {
        // The geofence date is kept. The message date is removed and then reset to the epoch by
        // initialize(), and the badge reads false until it is set again.
        preferences(context).edit().remove(KEY_MESSAGE_CHECKED_AT).remove(KEY_BADGE).apply()
        initialize(context)
    }

    /**
     * This is null until saveAppVersion() has run once.
     */
    fun getSavedAppVersion(context: Context): String? = preferences(context).getString(KEY_APP_VERSION, null)

    fun saveAppVersion(context: Context) {
        preferences(context).edit().putString(KEY_APP_VERSION, DeviceUtil.getVersionName()).apply()
    }

    /**
     * The key is the enum constant's name, so renaming a constant loses its stored flag. An unset
     * event reads false.
     */
    fun isCompleted(context: Context, event: CompletionEvent): Boolean = preferences(context).getBoolean(event.name, false)

    fun markCompleted(context: Context, event: CompletionEvent) = setEvent(context, event, true)

    @JvmOverloads
    fun setEvent(context: Context, event: CompletionEvent, isCompleted: Boolean = false) {
        preferences(context).edit().putBoolean(event.name, isCompleted).apply()
    }

    /**
     * This is false when the badge was never set or was cleared by refresh().
     */
    fun isBadgeEnabled(context: Context): Boolean = preferences(context).getBoolean(KEY_BADGE, false)

    fun setBadgeUpdated(context: Context, isUpdated: Boolean) {
        preferences(context).edit().putBoolean(KEY_BADGE, isUpdated).apply()
    }

    /** The time of the last new-message check, as the API's lastCheckDate. */
    fun getMessageCheckedAt(context: Context): String = preferences(context).getString(KEY_MESSAGE_CHECKED_AT, null) ?: checkDateFormat.format(Date(0))

    fun setMessageCheckedAt(context: Context, date: Date) {
        preferences(context).edit().putString(KEY_MESSAGE_CHECKED_AT, checkDateFormat.format(date)).apply()
    }

    /**
     * It falls back to the epoch when initialize() has not run yet.
     */
    fun getGeofenceUpdatedAt(context: Context): String = preferences(context).getString(KEY_GEOFENCE_UPDATED_AT, null) ?: checkDateFormat.format(Date(0))

    fun setGeofenceUpdatedAt(context: Context, date: Date) {
        preferences(context).edit().putString(KEY_GEOFENCE_UPDATED_AT, checkDateFormat.format(date)).apply()
    }

    /**
     * A null value removes the key, as SharedPreferences treats putString with null, so getString
     * then returns null.
     */
    fun putString(context: Context, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)
}
