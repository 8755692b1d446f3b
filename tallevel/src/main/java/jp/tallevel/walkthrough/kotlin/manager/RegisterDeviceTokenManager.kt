/*
 * Asks Firebase for the device's push token, posts it to the startup API on an IO thread, and
 * observes the reply on the main thread. A failed token fetch, a successful post and a failed post
 * each end in one onComplete call, so the caller goes on whatever the outcome. The observer takes
 * this manager as its ApiReceiver.
 */
package jp.tallevel.walkthrough.kotlin.manager

import com.google.firebase.messaging.FirebaseMessaging
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.AppStartupApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.Empty

/**
 * Sends this device's push token to the server for the member who just signed in, then tells
 * [listener]. The member goes on even when no token can be had or sent.
 */
class RegisterDeviceTokenManager(private val listener: RegisterDeviceTokenListener) : ApiReceiver {

    interface RegisterDeviceTokenListener {
        fun onComplete()
    }

    override var loading = false

    fun registerDeviceToken() {
        // The token arrives asynchronously; the listener runs once the task ends, whether it
        // succeeded or not.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed task may carry no exception, in which case nothing is logged but
                // onComplete still runs.
                task.exception?.let { MGReLogger.w(it) }
                listener.onComplete()
                return@addOnCompleteListener
            }
            // task.result is read only after the success check, since reading it on a failed task
            // throws.
            ApiServiceFactory.createServiceFor(AppStartupApi::class.java)
                .registerDeviceToken(AppStartupApi.DeviceTokenParameters(task.result))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(object : ApiResponseSingleContentSimpleObserver<Empty, ApiResponse<Empty>>(this) {
                    override fun onRequestSuccess(content: Empty) {
                        listener.onComplete()
                    }

                    override fun onRequestError(error: MGReError) {
                        // Logged at debug level only, and the member still goes on.
                        MGReLogger.d("device token registration: ${error.message}")
                        listener.onComplete()
                    }
                })
        }
    }
}
