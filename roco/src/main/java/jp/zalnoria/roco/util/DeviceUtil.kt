package jp.zalnoria.roco.util

object DeviceUtil {
    /** The app's version, as the manifest's versionName and the web view's user agent give it. */
    fun getVersionName(): String = "1.1.0"
}
