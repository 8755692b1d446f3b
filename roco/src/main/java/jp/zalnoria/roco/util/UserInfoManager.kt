package jp.zalnoria.roco.util

import android.content.Context
import android.os.Build

/**
 * What a web page may learn about the app through the JavaScript bridge.
 */
object UserInfoManager {
    fun getUserInfo(context: Context): Map<String, Any> = mapOf(
        "platform" to "android",
        "osVersion" to Build.VERSION.RELEASE,
        "appVersion" to DeviceUtil.getVersionName(),
        "isRegistered" to AppSession.isRegistered(context)
    )
}
