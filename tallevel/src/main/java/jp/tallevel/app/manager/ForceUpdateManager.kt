/*
 * Sends the installed version name to the force-update endpoint and answers the given receiver on
 * the main thread. On success the response's required flag chooses between onForceUpdate, with the
 * response, and onNoForceUpdate. A missing version name is sent as an empty string.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.AppStartupApi
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.ForceUpdate

/**
 * Asks the server whether this app version must be updated.
 */
object ForceUpdateManager : ApiReceiver {
    override var loading = false

    fun check(receiver: ForceUpdateReceiver) {
        val context = MGReBaseApplication.appContext
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        ApiServiceFactory.createServiceFor(AppStartupApi::class.java).forceUpdate(version)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<ForceUpdate, ApiResponse<ForceUpdate>>(this) {
                override fun onRequestSuccess(content: ForceUpdate) {
                    if (content.required) receiver.onForceUpdate(content) else receiver.onNoForceUpdate()
                }

                // A failed request also calls onNoForceUpdate, so the caller carries on as if no
                // update were required; the error is only logged.
                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("force update: ${error.message}")
                    receiver.onNoForceUpdate()
                }
            })
    }
}
