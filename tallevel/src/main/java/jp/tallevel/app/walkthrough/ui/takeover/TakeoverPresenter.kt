/*
 * Drives the takeover page: tapping start sends an inherit request, and join sends a join request
 * through the same flow. Each request runs on the IO scheduler and delivers its result on the main
 * thread. On success the returned account is saved through AccountManager, and only if that save
 * succeeds is the device token registered before the view moves to the main page. The progress
 * indicator is shown before each request and hidden on every failure branch or when token
 * registration completes. Errors not handled here go to the base observer, which is given this
 * presenter.
 */
package jp.tallevel.app.walkthrough.ui.takeover

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.sp.setAppId
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * 引き継ぎページPresenter
 */
class TakeoverPresenter(
    override val view: TakeoverContract.View,
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : TakeoverContract.Presenter {

    /**
     * ローディング状態
     */
    override var loading: Boolean = false

    /**
     * エラーレシーバ
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * 引き継ぐ時のリクエスト
     */

    private fun inherit() {
        // No request is sent while loading is true, and a retry or a repeated tap passes through
        // this same check.
        if (loading) return
        view.showProgress(true)
        authenticateService.inherit()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                override fun onRequestSuccess(ret: Authenticate) {
                    // If the account cannot be saved, progress is hidden and a general error alert
                    // is shown, and neither the app ID nor the device token is set.
                    if (!AccountManager.getInstance().saveAccount(ret)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }
                    // Runs only after the account is saved; the app ID stored in shared
                    // preferences is the user ID read from the analytics user info.
                    SharedPreferencesManager.getInstance()
                        .setAppId(EngagementAnalyticsUtil.getUserInfo().userId)

                    // Progress stays visible here; it is hidden in the completion callback of
                    // registerDeviceToken.
                    registerDeviceToken()
                }

                // The observer gets a RetryAction that calls inherit again, so a retry sends a
                // fresh request through the loading check.
                override fun onRetryAction() = object : RetryAction {
                    override fun retry() {
                        inherit()
                    }
                }

                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    if (error is MGReAPIError) {
                        // API errors are chosen by the ordinal of their id: 42200 shows the
                        // no-takeover dialog and 50000 a plain dialog, both with the error
                        // message. Any other ordinal, and any error that is not an MGReAPIError,
                        // goes to the base handler after progress is hidden.
                        when (error.id.ordinal) {
                            42200 ->
                                view.showNoneTakeoverDialog(error.message)
                            50000 -> view.showDialog(error.message, null)
                            else -> super.onRequestError(error)
                        }
                    } else
                        super.onRequestError(error)
                }
            })
    }

    /**
     * 引き継がない時のリクエスト
     */
    override fun join() {
        // Same guard and success flow as inherit, except that no app ID is written after the
        // account is saved.
        if (loading) return
        view.showProgress(true)
        joinService.join()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this) {
                override fun onRequestSuccess(ret: Join) {
                    if (!AccountManager.getInstance().saveAccount(ret)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    registerDeviceToken()
                }

                override fun onRetryAction() = object : RetryAction {
                    override fun retry() {
                        join()
                    }
                }

                override fun onRequestError(error: MGReError) {
                    // Unlike inherit, every error goes straight to the base handler, and progress
                    // is hidden afterwards.
                    super.onRequestError(error)
                    view.showProgress(false)
                }
            })
    }

    override fun onPageStart() {}

    /**
     * The start button leads to the inherit request; join is not called from this class.
     */
    override fun onClickStart() {
        inherit()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /**
     * A new token manager is created on each call, and only its onComplete callback hides progress
     * and moves the view to the main page.
     */
    private fun registerDeviceToken() {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                view.moveToMain()
            }
        }).registerDeviceToken()
    }
}
