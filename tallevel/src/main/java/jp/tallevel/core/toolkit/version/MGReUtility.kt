package jp.tallevel.core.toolkit.version

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The versions that the version screen shows: the app's own and that of the framework it is built on.
 */
object MGReUtility {
    fun getVersion(): String {
        val context = MGReBaseApplication.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    fun getCoreVersion(): String = ResourceUtils.getString(R.string.mgre_core_version)
}
