/*
 * Runs a server synchronize request only for permitted account types and reports the outcome
 * through an optional Callback. The call returns early with onSkip when loading is set or
 * isAllowed fails. Otherwise a new SynchronizeApi service is created, the request runs on io, and
 * results arrive on the main thread.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.SynchronizeApi
import jp.tallevel.core.Auth
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.datamodel.Empty

object SynchronizeApiManager : ApiReceiver, SynchronizeApiManagerInterface {
    override var loading = false
    internal var service: SynchronizeApi? = null
    /**
     * This is a getter, so SynchronizeHelper.get() is evaluated on every access rather than
     * cached.
     */
    internal val helper get() = SynchronizeHelper.get()

    /**
     * 同期処理を実行する
     * @param listener 各種コールバック
     */
    fun synchronize(listener: Callback? = null) {
        if (loading) {
            listener?.onSkip()
            return
        }

        if (!isAllowed()) {
            // Tells the helper that synchronization was not needed for this account.
            helper.notRequired()
            listener?.onSkip()
            return
        }

        service = ApiServiceFactory.createServiceFor(SynchronizeApi::class.java)
        service!!.synchronize().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                object : ApiResponseSingleContentSimpleObserver<Empty, ApiResponse<Empty>>(this) {
                    override fun onRequestSuccess(content: Empty) {
                        listener?.onSuccess()
                    }

                    override fun onRequestError(error: MGReError) {
                        listener?.onFail(error)
                    }
                }
        )
    }

    /**
     * The interface entry point passes no callback, so its outcome is not reported anywhere.
     */
    override fun synchronize() = synchronize(null)

    override fun isAllowed(): Boolean {
        // Permitted only when AccountManager reports a regular account and Auth reports either
        // guest-regular or provisional-regular type.
        return (Auth.isGuestRegularType() || Auth.isProvisionalRegularType()) && AccountManager.isRegular()
    }

    interface Callback {
        fun onSuccess()
        fun onFail(error: MGReError)
        fun onSkip()
    }
}
