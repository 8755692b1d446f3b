/*
 * Fetches SSO tokens from SsoTokensApi on the io scheduler and delivers the result on the main
 * thread. On success, each token is converted to MGReSso and the list is stored as ssoSettings
 * before it reaches the callback. On failure, the error goes to the callback's handleError along
 * with a retry action.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.SsoTokensApi
import jp.tallevel.app.datamodel.SsoTokens
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.webview.datamodel.MGReSso

object SSOTokenApiManager {

    fun get(listener: Callback) {
        ApiServiceFactory
                .createServiceFor(SsoTokensApi::class.java)
                .get()
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(SchedulerProvider.io())
        .subscribe(object : ApiResponseSingleContentSimpleObserver<SsoTokens, ApiResponse<SsoTokens>>(listener) {
            override fun onRequestSuccess(content: SsoTokens) {
                val ssoTokens = content.sso.map { it.toMGReSso() }
                // Storing the list before notifying means the listener can already read it from
                // preferences.
                SharedPreferencesManager.getInstance().ssoSettings = ssoTokens
                listener.onSuccess(ssoTokens)
            }

            override fun onRequestError(error: MGReError) {
                MGReLogger.d("SSOトークン取得処理失敗: ${error.message}")
                // The retry action calls get again with the same listener, so each retry starts a
                // brand-new request.
                listener.handleError(error) { get(listener) }
            }
        })
    }



    interface Callback : ApiSingleReceiver {
        /**
         * Reads of loading always return false and writes are dropped, so implementers need not
         * track it.
         */
        override var loading: Boolean
            get() = false
            set(value) {}

        fun onSuccess(ssoTokens: List<MGReSso>)
    }
}
