/*
 * Reads the installed version name from the package manager and sends it, together with the
 * platform name "android" and the OS release, to the device-registration endpoint. The call runs
 * on the IO scheduler. Success needs no handling and a failure is only logged, so nothing here
 * retries or reports the result to a caller.
 */
package jp.tallevel.app.manager

import android.os.Build
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.AppStartupApi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.Empty

/**
 * Tells the server which OS and app version this device (its `x-uuid`) runs.
 */
object DeviceRegisterManager : ApiReceiver {
    override var loading = false

    fun register() {
        val context = MGReBaseApplication.appContext
        // A missing version name is sent as an empty string, as is a missing OS release below.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        ApiServiceFactory.createServiceFor(AppStartupApi::class.java)
            .registerDevice(AppStartupApi.DeviceParameters("android", Build.VERSION.RELEASE ?: "", version))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Empty, ApiResponse<Empty>>(this) {
                override fun onRequestSuccess(content: Empty) {}

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("device registration: ${error.message}")
                }
            })
    }
}
