/*
 * Runs the splash screen's startup flow and decides where it leads. startUpProcess runs the
 * startup manager, and its completion saves the version and then synchronizes; a sync success, a
 * skip or most failures call view.onPageMoveStart, while account-related API errors show a restart
 * alert instead. onReadyToStartMainActivity loads the app configuration, keeps it for
 * shouldShowBrandList, then runs the location-permission check, which either shows the explanation
 * or starts the main activity. The configuration subscription is collected in a
 * CompositeDisposable that onDestroy disposes.
 */
package jp.tallevel.app.ui.splash

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.app.MyApplication
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.StartUpProcessManager
import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.app.sp.isMaxPermissionDescriptionViewCount
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.AppConfigurations

/**
 * Each dependency defaults to the app-wide instance; passing other instances replaces the API,
 * schedulers, preferences or configuration source.
 */
class SplashPresenter(
    override val view: SplashContract.View,
    private val service: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.instance,
    private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager
) : SplashContract.Presenter {

    /**
     * Holds the configuration subscription made in onReadyToStartMainActivity so onDestroy can
     * cancel it.
     */
    private val disposable = CompositeDisposable()
    /**
     * Null until the configuration Maybe emits a value, and stays null if it completes empty,
     * which makes shouldShowBrandList return false.
     */
    private var appConfigurations: AppConfigurations? = null
    /**
     * The View interface already extends ApiErrorReceiver, so this cast always succeeds and API
     * errors are routed to the screen.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver
    /**
     * When true, getStoreNear returns at once without calling the API.
     */
    override var loading: Boolean = false

    override fun handleError(error: MGReError, action: RetryAction) {
        // The explicit super qualifier selects the default implementation inherited from the
        // Presenter interface.
        super<SplashContract.Presenter>.handleError(error, action)
    }

    override fun onDestroy() {
        disposable.dispose()
    }

    override fun onReadyToStartMainActivity() {
        // Both the value path and the empty-completion path go on to the permission check, so
        // launch continues whether or not a configuration exists; only a value is stored.
        appConfigurationsManager.maybe
            .subscribeBy(
                onSuccess = {
                    appConfigurations = it
                    checkLocationPermissionBeforeLaunch()
                },
                onComplete = {
                    checkLocationPermissionBeforeLaunch()
                }
            ).addTo(disposable)
    }

    override fun isLocationEnabled(context: Context): Boolean {
        val normalLocationServiceAvailable: Boolean
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough: for example, GPS off but network on still returns true.
        normalLocationServiceAvailable = gpsEnabled || networkEnabled
        MGReLogger.d("isLocationEnabled: gpsEnable=$gpsEnabled networkEnable=$networkEnabled")
        return normalLocationServiceAvailable
    }

    override fun getStoreNear(location: Location) {
        if (loading) return
        // The request runs on the io scheduler, its result is observed on the main thread, and
        // GetStoreNearObserver handles it with this presenter.
        this.service.detectStore(location.latitude, location.longitude, 1)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(GetStoreNearObserver(this))
    }

    override fun startUpProcess() {
        // A new manager is created on each call, and only its completion callback moves the flow
        // on to saveVersion and then synchronize.
        StartUpProcessManager().start(object : StartUpProcessManager.StartUpProcessListener {

            override fun onComplete() {
                saveVersion()
            }
        })
    }

    override fun saveVersion() {
        SharedPreferencesManager.instance.saveVersion()
        synchronize()
    }

    override fun checkForceUpdateIfNeeded() {
        // The force-update check runs here only when the account is not authorized.
        if (!AccountManager.isAuthorized()) {
            (MyApplication.instance.checkForceUpdate())
        }
    }

    override fun shouldShowBrandList(): Boolean {
        val brandEnable = appConfigurationsManager.isBrandEnableByConfig()
        val brand = appConfigurations?.contentsSetting?.brand
        val isFirstShow = prefs.isFirstBrandListShow()
        // All three conditions must hold. For example, with no configuration loaded, brand is null
        // and the result is false even if brands are enabled and it is the first show.
        return brandEnable && brand != null && isFirstShow
    }

    override fun checkLocationPermissionBeforeLaunch() {
        // From Android 10 (Q) background location is a separate permission, so on these versions
        // missing background access is also a reason to show the explanation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The explanation is shown only when location access is lacking, the stored display
            // limit has not been reached and the view's flag says it has not been shown; otherwise
            // the main activity starts directly.
            if ((!PermissionUtil.isFineLocationServiceEnabled() || ActivityCompat.checkSelfPermission(
                    MyApplication.appContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) &&
                !SharedPreferencesManager.instance.isMaxPermissionDescriptionViewCount() &&
                !view.didShowPermissionDescription
            ) {
                view.showLocationPermissionDescription()
            } else {
                view.startMainActivity()
            }
        } else {
            // Before Q only the fine-location check applies; the display-limit and view-flag
            // conditions are the same as above.
            if ((!PermissionUtil.isFineLocationServiceEnabled()) &&
                !SharedPreferencesManager.instance.isMaxPermissionDescriptionViewCount() &&
                !view.didShowPermissionDescription
            ) {
                view.showLocationPermissionDescription()
            } else {
                view.startMainActivity()
            }
        }
    }

    private fun synchronize() {
        SynchronizeApiManager.synchronize(object : SynchronizeApiManager.Callback {
            override fun onSkip() {
                view.onPageMoveStart()
            }

            override fun onSuccess() {
                view.onPageMoveStart()
            }

            override fun onFail(error: MGReError) {
                // Only the four account-related API error ids stop navigation with a restart
                // alert; any other API error, and any non-API error, moves on exactly as a success
                // does.
                when (error) {
                    is MGReAPIError -> when (error.id) {
                        MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                        MGReAPIErrorCase.INVALID_ACCOUNT,
                        MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                        MGReAPIErrorCase.DIFFERENT_ACCOUNT -> {
                            MGReLogger.w(error)
                            view.showRestartApplicationAlert(MGReErrorUtil.getErrorMessage(error))
                        }
                        else -> view.onPageMoveStart()
                    }

                    else -> view.onPageMoveStart()
                }
            }
        })
    }
}
