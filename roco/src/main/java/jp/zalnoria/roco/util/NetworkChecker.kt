/*
 * Reports whether the device has a connected active network; having no active network counts as
 * offline.
 */
package jp.zalnoria.roco.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    fun isAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
