/*
 * Writes the app's messages to the Android log under one tag: plain or formatted debug lines,
 * info, warnings, and errors with their stack trace.
 */
package jp.tallevel.core.toolkit.log

import android.util.Log

/**
 * The app's log, under the tag "MGRe".
 */
object MGReLogger {
    private const val TAG = "MGRe"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        // String.format runs before Log.d, so a format that does not match its arguments throws
        // here.
        Log.d(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun w(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun w(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
