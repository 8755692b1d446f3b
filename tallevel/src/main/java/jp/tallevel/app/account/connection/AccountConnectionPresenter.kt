/*
 * Runs an account-connection screen: it checks that id, password and birth date were entered, then
 * links the account in one of two ways. One path stores FutureShop credentials, after first
 * clearing cookies and authenticating when not yet authorized; the other sends a login request
 * through LoginApi. The guest button authenticates without credentials. After authentication
 * succeeds, the device token is registered, then a location-permission check decides whether the
 * view shows a permission explanation or goes to the main screen. Both network calls return early
 * while `loading` is true.
 */
package jp.tallevel.app.account.connection

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import androidx.core.app.ActivityCompat
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils
import java.util.Calendar
import java.util.Date

@Deprecated("Use AccountConnectionStandardPresenter or AccountConnectionEnterprisePresenter")
class AccountConnectionPresenter(override val view: AccountConnectionContract.View,
                                 private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                                 private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
                                 private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
                                 private val accountManager: AccountManager = AccountManager.getInstance(),
                                 internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
                                 private val cookieManager: CookieManager = CookieManager.getInstance()
) : AccountConnectionContract.Presenter {
    override var loading: Boolean = false
    /**
     * The view passed in must also implement ApiErrorReceiver, or this cast throws
     * ClassCastException when the presenter is built.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
        if (FutureShopUtils.useFutureShopSso) {
            prefs.getFutureShopSecret()?.mailaddr?.let {
                view.presetMailAddressField(it)
            }
        }
        // This runs after the FutureShop prefill, so for an unauthorized user a stored old secret
        // overwrites that mail address and also fills the password.
        if (!accountManager.isAuthorized()) {
            prefs.getOldFutureShopSecret()?.let {
                view.presetMailAddressField(it.mailaddr)
                view.presetPasswordField(it.password)
            }
        }
    }

    override fun onClickBirthDate(date: Date?) {
        val cal = Calendar.getInstance()
        if (date == null) {
            // Calendar months are zero-based, so with no date the picker opens on January 1 twenty
            // years before the current year; if the current year is Y, it opens at Y-20, month 0,
            // day 1.
            cal.set(cal.get(Calendar.YEAR) - 20, 0, 1)
        } else {
            cal.time = date
        }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // The last two arguments are 0 and the current time in epoch milliseconds.
        view.showDatePicker(year, month, day, 0, Date().time)
    }

    override fun onClickBirthDateClear() {
        view.setBirthDate(null)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        // clear() drops the current time-of-day fields, so the chosen date comes out at midnight
        // with no leftover hours or milliseconds.
        cal.clear()
        cal.set(year, month, day)
        view.setBirthDate(cal.time)
    }

    override fun newAccount() {
        view.moveToNewAccountConnection()
    }

    @SuppressLint("CheckResult")
    override fun register(
        id: String,
        password: String,
        calender: Calendar?
    ) {
        view.sendLoginButtonTapEvent()
        // Every missing field is collected first, so one alert lists them all; with id and birth
        // date missing, the message is the id label, the separator, the birth-date label, then the
        // suffix.
        var errorMessage = ArrayList<String>()
        val noId = id.isBlank()
        if(noId) {
            errorMessage.add(ResourceUtils.getString(R.string.account_connection_id))
        }
        val noPassword = password.isBlank()
        if(noPassword) {
            errorMessage.add(ResourceUtils.getString(R.string.account_connection_password))
        }
        val noBirthdate = calender == null
        if(noBirthdate) {
            errorMessage.add(ResourceUtils.getString(R.string.membership_detail_day_label))
        }
        if(errorMessage.isNotEmpty()) {
            view.showAlert(errorMessage.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix))
            return
        }
        // The SSO path needs both the FutureShop flag and an auto-code authentication type; on
        // this path the birth date is checked above but not sent.
        if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
            val futureShopSecret = FutureShopSecret(
                mailaddr = id,
                password = password
            )
            // The decision runs in the callback, so it happens only after cookie removal has
            // finished.
            cookieManager.removeAllCookies {
                if (!AccountManager.isAuthorized()) {
                    authenticate(futureShopSecret)
                } else {
                    val success = AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)
                    if (!success) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        // On a failed secret save this returns before moveToMain, so the user
                        // stays on the screen.
                        return@removeAllCookies
                    }
                    view.moveToMain()
                }
            }
        } else {
            // The `!!` cannot fail, because a null calendar already returned above; MONTH is
            // zero-based, so +1 sends 1 for January.
            val loginParameters = LoginApi.LoginParameters(id, password, calender!!.get(Calendar.YEAR), calender.get(Calendar.MONTH)+1, calender.get(Calendar.DAY_OF_MONTH), null, null)
            login(loginParameters)
        }
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickGuestStart() {
        authenticate()
    }

    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    fun login(params: LoginApi.LoginParameters) {
        // A call made while a request is marked loading is dropped without any feedback.
        if (loading) {
            return
        }
        view.showProgress(true)
        // Success and failure are handled by LoginObserver, which gets this presenter and the same
        // parameters.
        loginService.login(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(LoginObserver(this, params))
    }

    /**
     * A null secret is the guest start from onClickGuestStart; a non-null one comes from the SSO
     * path in register.
     */
    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) { return }
        view.showProgress(true)
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                // A retry repeats the same flow with the same secret, so a retried SSO attempt
                // still saves it.
                override fun onRetryAction(): RetryAction = RetryAction { authenticate(futureShopSecret) }

                override fun onRequestSuccess(ret: Authenticate) {
                    val result = AccountManager.getInstance().saveAccount(ret)
                    // With a FutureShop secret, both the account and the secret must be saved
                    if (futureShopSecret?.let { !(result and AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)) } ?: !result) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    } else if (futureShopSecret != null) {
                        // Only the credential path announces an account-status change; a guest
                        // authentication does not post the event.
                        RxEventBus.post(AccountStatusChangeEvent())
                    }
                    // Passing false sends completion to the location-permission check rather than
                    // accountConnectionSuccess.
                    registerDeviceToken(false)
                }

                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    // API errors are shown as a plain alert with their message; any other error
                    // goes to the base observer's handling.
                    if (error is MGReAPIError) {
                        view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }
            })
    }

    /**
     * Progress is hidden only when token registration completes, and isLogin picks the next step:
     * success for a login, the permission check otherwise.
     */
    internal fun registerDeviceToken(isLogin: Boolean) {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    checkLocationPermissionBeforeLaunch()
                }
            }
        }).registerDeviceToken()
    }

    override fun checkLocationPermissionBeforeLaunch() {
        val isLocationPermitted = when {
            // On Android Q and later, fine location alone is not enough: background location must
            // also be granted. Earlier versions check only fine location.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val accessFineLocationPermission =  PermissionUtil.isFineLocationServiceEnabled()
                accessFineLocationPermission && ActivityCompat.checkSelfPermission(MyApplication.appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            }
            else -> PermissionUtil.isFineLocationServiceEnabled()
        }
        // When permission is missing, the view shows an explanation instead of going to the main
        // screen.
        if(!isLocationPermitted) {
            view.showLocationPermissionDescription()
        } else {
            view.moveToMain()
        }
    }
}
