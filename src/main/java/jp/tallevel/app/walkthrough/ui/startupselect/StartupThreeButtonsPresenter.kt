/*
 * Decides how the start screen's buttons respond. For Start, it picks one of four server
 * registration calls based on the app's configured member-linking type. Each call shows the
 * progress indicator, runs its request on the io scheduler and delivers the result on the main
 * thread to a matching observer that is given this presenter. The shared loading flag gates every
 * call, so a new request is not started while it is true. registerDeviceToken hides the progress
 * indicator and moves to the main screen once token registration reports completion.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.MigrateApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.core.Auth
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class StartupThreeButtonsPresenter(
    override val view: StartupThreeButtonsContract.View,
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
    private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
    private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : StartupThreeButtonsContract.Presenter {

    /**
     * The view must also implement ApiErrorReceiver; otherwise this cast throws ClassCastException
     * when the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver
    override var loading = false

    override fun onPageStart() {
    }

    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    override fun onClickStart() {
        // Provisional-regular setups migrate when an old user authorization is stored and
        // provision when none is. Guest-regular joins, auto-code authenticates, and any other
        // setting only shows an alert.
        if (Auth.isProvisionalRegularType()) {
            if (AccountManager.getOldUserAuthorization() == null) {
                provision()
            } else {
                migrate()
            }
        } else if (Auth.isGuestRegularType()) {
            join()
        } else if (Auth.isAutoCodeType()) {
            authenticate()
        } else {
            view.showAlert("会員連携方式の設定が正しくありません")
        }
    }

    override fun onClickAdditionalFunctionButton() {
        view.doAdditionalFunction()
    }

    internal fun authenticate() {
        // Returns before showing progress, so a tap while loading leaves the view unchanged;
        // provision, join and migrate use the same guard.
        if (loading) return

        view.showProgress(true)
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(AuthenticateObserver(this))
    }

    internal fun provision() {
        if (loading) return

        view.showProgress(true)
        provisionService.provision()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(ProvisionObserver(this))
    }

    internal fun join() {
        if (loading) return

        view.showProgress(true)
        joinService.join()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(JoinObserver(this))
    }

    internal fun migrate() {
        if (loading) return

        view.showProgress(true)
        migrateService.migrate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(MigrateObserver(this))
    }

    internal fun registerDeviceToken() {
        // Progress stays visible until the manager calls onComplete, which then hides it and opens
        // the main screen.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {

            override fun onComplete() {
                view.showProgress(false)
                view.moveToMain()
            }
        }).registerDeviceToken()
    }
}
