/*
 * Routes WebView page loads and custom-scheme callbacks for the membership web flows. On a page
 * load, onWebViewInitialize either posts SSO parameters to the page or loads it with stored SSO
 * settings, and onOverrideUriLoading sends chosen links to an external app. On a scheme callback,
 * onHookWebViewScheme runs the guest join, login or registration API. Each successful call
 * registers the device token and then opens the main screen, showing a location-permission dialog
 * first when the host is an MGReWebViewActivity. The three loading flags block a repeated call
 * while a request is in progress, and every API error handler reloads the current URL.
 */
package jp.tallevel.app.web

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.core.net.toUri

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.event.AppStartCompleteEvent
import jp.tallevel.app.manager.SSOTokenApiManager
import jp.tallevel.app.util.SeimsApiUtil
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.membership.MembershipModule
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * The API helper can be passed in from outside, which lets a caller supply its own SeimsApiUtil;
 * the three loading flags below belong to this instance, so a new listener starts with all of them
 * cleared.
 */
class SeimsWebViewListener(private val apiUtil: SeimsApiUtil = SeimsApiUtil.get()) :
    MGReWebViewListener {
    /**
     * The branches are checked in order and the first match wins. Returning true means this
     * listener has started the load itself; any other URL goes to the default handling in super.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        when {
            // The app-start and registration URLs must match the resource strings exactly,
            // including scheme, path and query, before they are loaded directly.
            isAppStartDomain(url) -> {
                view.loadUrl(url)
                return true
            }
            shouldRegister(url) -> {
                view.loadUrl(url)
                return true
            }
            // The withdrawal page, or a Spiral-domain page while logged in, fetches fresh SSO
            // tokens before posting. The load waits until the token callback runs.
            url.isWithdrawal() || shouldFetchSSOToken(url) -> {
                SSOTokenApiManager.get(object : SSOTokenApiManager.Callback {
                    override fun onSuccess(ssoTokens: List<MGReSso>) {
                        postUrl(view, url, ssoTokens)
                    }

                    // On a token API failure, the receiver shows the error and then reloads the
                    // URL with the saved SSO settings.
                    override val apiErrorReceiver: ApiErrorReceiver?
                        get() = createApiErrorReceiver(
                            view,
                            url
                        )
                })
                return true
            }
            // This branch is reached only for a Spiral-domain URL when the user is logged out,
            // because the branch above takes every logged-in Spiral URL. When no SSO settings are
            // saved, the null list makes postUrl use its else branch.
            isSpiralDomain(url) -> {
                postUrl(view, url, SharedPreferencesManager.getInstance().ssoSettings)
                return true
            }
        }
        // Each URL that matches none of the branches gets the default behaviour.
        return super.onWebViewInitialize(view, url)
    }

    /**
     * A non-null token list switches from a plain SSO load to an HTTP POST whose body carries the
     * parameters of the token whose domain matches the URL host.
     */
    private fun postUrl(
        view: WebView,
        uri: String,
        ssoTokens: List<MGReSso>? = null
    ) {
        if (ssoTokens != null) {
            // The pairs are joined as they are, without URL encoding. For example, parameters
            // {id=7, k=x} on a token for host a.example give the body "id=7&k=x". When no token
            // matches the host, or the matching token has no parameters, param is null.
            val param = ssoTokens.find { it.domain == Uri.parse(uri).host }?.let {
                val parameters = it.queryParameters
                parameters?.map { "${it.key}=${it.value}" }?.joinToString("&")
            }
            MGReLogger.d("Spiral sso invoking; url=$uri, param=$param")
            // A missing param still produces a POST, with an empty body.
            val postData = param?.toByteArray() ?: ByteArray(0)
            view.postUrl(uri, postData)
        } else {
            // With no token list, the saved settings are read here and the page loads through
            // loadUrlWithSso. When nothing is saved, it receives an empty list.
            val ssoTokens = SharedPreferencesManager.getInstance().ssoSettings
            view.loadUrlWithSso(uri, ssoTokens ?: ArrayList())
        }
    }

    /**
     * Returning true stops the WebView from loading the URL because an ACTION_VIEW intent has
     * already handed it to another app.
     */
    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        return if (isTargetOpenExternalBrowser(url)) {
            MGReViewUtils.startActivityForActionView(view.context, url.toUri())
            true
        } else {
            super.onOverrideUriLoading(view, url)
        }
    }


    /**
     * Each host is matched against a string resource. When no host matches, or a register-complete
     * URL lacks its token or card number, the default scheme handling runs.
     */
    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        val uri = url.toUri()
        val hostName = uri.host
        MGReLogger.d("onHookWebViewScheme hostName:$hostName")
        // The guest-start host joins as a new account with no query parameters.
        if (hostName == ResourceUtils.getString(R.string.webview_scheme_guest_start_host)) {
            join(view, createApiErrorReceiver(view, url))
            return true
        } else if (hostName == ResourceUtils.getString(R.string.webview_scheme_login_complete_host)) {
            // SeimsWebViewでlogin-completeのホスト名が使われた場合、この分岐にくる。
            val token =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_token))
            val cardNo =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_card_no))
            val favoriteStoreCode =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_favorite_store_code))

            MGReLogger.d("token:$token cardNo:$cardNo favoriteStoreCode:$favoriteStoreCode")

            // The favourite store code may be absent. The token and card number must both be
            // non-empty, or no login is attempted.
            if (!token.isNullOrEmpty() && !cardNo.isNullOrEmpty()) {
                login(
                    token,
                    cardNo,
                    favoriteStoreCode,
                    view,
                    createApiErrorReceiver(view, url)
                )
            }
            // The login-complete host always counts as handled, even when the login was skipped
            // for missing parameters.
            return true
        } else if (hostName == ResourceUtils.getString(R.string.webview_scheme_user_update_complete_host)) {
            moveToMain()
            return true
        } else if (hostName == ResourceUtils.getString(R.string.webview_scheme_register_complete_host)) {
            val token =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_token))
            val cardNo =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_card_no))
            val favoriteStoreCode =
                uri.getQueryParameter(ResourceUtils.getString(R.string.webview_scheme_register_favorite_store_code))
            MGReLogger.d("onHookWebViewScheme token:$token cardNo:$cardNo favoriteStoreCode:$favoriteStoreCode")
            // Unlike login-complete, a register-complete URL with a missing token or card number
            // is not treated as handled.
            if (!token.isNullOrEmpty() && !cardNo.isNullOrEmpty()) {
                register(
                    token,
                    cardNo,
                    favoriteStoreCode,
                    view,
                    createApiErrorReceiver(view, url)
                )
                return true
            }
        }

        // Every host that the branches above did not handle gets the default handling.
        return super.onHookWebViewScheme(view, url)
    }

    /**
     * 常に新規アカウント扱いでログイン(新規登録)する
     */
    var joinLoading = false

    /**
     * The flag is reset only in onFailure. After a successful join, later guest-start callbacks on
     * this listener are ignored, and a failed join can be retried.
     */
    private fun join(view: WebView, apiErrorReceiver: ApiErrorReceiver) {
        if (joinLoading) return
        joinLoading = true

        apiUtil.join(object : SeimsApiUtil.Callback {

            // When the WebView has a hosting activity, the flow continues through device-token
            // registration. When it has none, the main screen opens at once.
            override fun onSuccess() {
                val activity = MGReViewUtils.getActivity(view)
                if (activity != null) {
                    registerDeviceToken(activity)
                } else {
                    moveToMain()
                }
            }

            override fun onFailure(error: MGReError) {
                joinLoading = false
            }

            override val apiErrorReceiver: ApiErrorReceiver?
                get() = apiErrorReceiver
        })
    }

    /**
     * 会員登録完了時の登録処理
     */

    var registerLoading = false
    /**
     * Follows the same flag and success path as join, but calls the register API with the values
     * from the register-complete callback.
     */
    private fun register(
        token: String,
        cardNo: String,
        favoriteStoreCode: String?,
        view: WebView,
        apiErrorReceiver: ApiErrorReceiver
    ) {
        if (registerLoading) return
        registerLoading = true

        apiUtil.register(
            token,
            cardNo,
            favoriteStoreCode,
            object : SeimsApiUtil.Callback {
                override fun onSuccess() {
                    val activity = MGReViewUtils.getActivity(view)
                    if (activity != null) {
                        registerDeviceToken(activity)
                    } else {
                        moveToMain()
                    }
                }

                override fun onFailure(error: MGReError) {
                    registerLoading = false
                }

                override val apiErrorReceiver: ApiErrorReceiver?
                    get() = apiErrorReceiver
            })
    }

    /**
     * ログイン処理
     */
    var loginLoading = false
    /**
     * Follows the same flag and success path as join and register, but calls the login API with
     * the values from the login-complete callback.
     */
    private fun login(
        token: String,
        cardNo: String,
        favoriteStoreCode: String?,
        view: WebView,
        apiErrorReceiver: ApiErrorReceiver
    ) {
        if (loginLoading) return
        loginLoading = true

        apiUtil.login(
            token,
            cardNo,
            favoriteStoreCode,
            object : SeimsApiUtil.Callback {
                override fun onSuccess() {
                    val activity = MGReViewUtils.getActivity(view)
                    if (activity != null) {
                        registerDeviceToken(activity)
                    } else {
                        moveToMain()
                    }
                }

                override fun onFailure(error: MGReError) {
                    loginLoading = false
                }

                override val apiErrorReceiver: ApiErrorReceiver?
                    get() = apiErrorReceiver
            })
    }

    /**
     * Registration runs as soon as the manager is built. Only the completion callback decides the
     * next step.
     */
    private fun registerDeviceToken(activity: Activity) {
        RegisterDeviceTokenManager(object :
            RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                // Only an MGReWebViewActivity host gets the location check. Every other host posts
                // AppStartCompleteEvent and leaves the next navigation to whoever handles that
                // event.
                if (activity is MGReWebViewActivity) {
                    showLocationPermissionDescriptionIfNeeded(activity)
                } else {
                    RxEventBus.post(AppStartCompleteEvent())
                }
            }
        }).registerDeviceToken()
    }

    /**
     * アプリの位置情報・バックグランドの位置情報の確認及びスキップ
     */
    private fun showLocationPermissionDescriptionIfNeeded(activity: Activity) {

        // From API 29 (Q), background location is a separate permission, so it is checked along
        // with the fine-location check. On older versions, only the fine-location check applies.
        val needsLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            !PermissionUtil.isFineLocationServiceEnabled() || ActivityCompat.checkSelfPermission(
                MyApplication.getAppContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        } else {
            !PermissionUtil.isFineLocationServiceEnabled()
        }

        // Any exception from looking up the fragment manager is treated as having no manager, so
        // the flow goes to the main screen without the dialog.
        val fragmentManager = try {
            MGReViewUtils.getFragmentManager(activity)
        } catch (t: Throwable) {
            null
        }


        // The dialog is shown only when a fragment manager exists and location still needs
        // attention.
        if (fragmentManager == null || !needsLocationPermission) {
            // ログイン時の通常処理の場合は位置情報の確認は不要なので、moveToMain
            moveToMain()
            return
        }


        // The dialog cannot be cancelled, and its negative button does nothing, so the positive
        // button is the only way on to the main screen.
        val newInstance = AlertDialogFragment.newInstance(
            ResourceUtils.getString(R.string.request_location_permission_description)
        )
        newInstance.isCancelable = false
        newInstance.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                moveToMain()
            }

            override fun onNegativeButtonClick() {}
        })
        newInstance.showDialog(fragmentManager!!, null)
    }


    /**
     * Starts from the application instance rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is needed.
     */
    private fun moveToMain() {
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent
        // CLEAR_TASK removes the web screens from the back stack, so Back from the main screen
        // cannot return to the login pages.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The membership URL scheme is attached as intent data for the main activity to read.
        val data = MembershipModule.urlScheme.toUri()
        intent.data = data

        MyApplication.getInstance().startActivity(intent)
    }

    /**
     * Matches only when the whole URL equals the withdrawal URL resource.
     */
    private fun String.isWithdrawal(): Boolean {
        return ResourceUtils.getString(R.string.seims_withdrawal_url) == this
    }

    /**
     * Compares only the host against the resource list, so any path or scheme on a listed host
     * matches. A URL with no host yields null, which is not in the list.
     */
    private fun isSpiralDomain(uri: String): Boolean {
        return ResourceUtils.getStringArray(R.array.spiral_target_domain_list)
            .contains(uri.toUri().host)
    }

    /**
     * A Spiral URL needs fresh tokens only when an account is logged in.
     */
    private fun shouldFetchSSOToken(uri: String): Boolean {
        return AccountManager.isLoggedIn() && isSpiralDomain(uri)
    }

    private fun shouldRegister(uri: String): Boolean {
        return ResourceUtils.getString(R.string.registration_url) == uri
    }


    private fun isAppStartDomain(uri: String): Boolean {
        return ResourceUtils.getString(R.string.app_start_url) == uri
    }


    /**
     * A string that cannot be parsed is logged and stays inside the WebView.
     */
    private fun isTargetOpenExternalBrowser(uri: String): Boolean {
        val parsedUri = try {
            uri.toUri()
        } catch (t: Throwable) {
            MGReLogger.w(t)
            null
        } ?: return false

        return if (UrlSchemeUtil.isMGReWebviewScheme(uri) || !parsedUri.isOpaque) {
            val isOpenExtra = parsedUri.getQueryParameter("is_open_extra")
            !isOpenExtra.isNullOrBlank()
        } else {
            true
        }
    }

    /**
     * {@link ApiErrorReceiver}の生成
     *
     * @param view  WevViewインスタンス
     * @param uriString 読み込むURL文字列
     */
    private fun createApiErrorReceiver(
        view: WebView,
        uriString: String
    ): ApiErrorReceiver {
        // The activity and fragment manager are looked up once, when the receiver is created, and
        // each handler checks them for null before showing UI.
        val activity = MGReViewUtils.getActivity(view)
        val fragmentManager =
            MGReViewUtils.getFragmentManager(view.context)
        // Each handler except showReLogin reloads the same URL through postUrl with no tokens,
        // which uses the saved SSO settings, so the page reloads after the error is shown.
        return object : ApiErrorReceiver {
            override fun showRestartApplicationAlert(message: String) {
                // When either the activity or the fragment manager is missing, this handler
                // returns before the reload, unlike the others.
                if (activity == null || fragmentManager == null) return
                val fragment = AlertDialogFragment.newInstance(
                    null,
                    message,
                    null,
                    null,
                    object : AlertDialogFragment.DialogListener {
                        // Clears the stored user data, messaging data, cache, notifications and
                        // analytics user before restarting, so the restarted app begins with no
                        // logged-in state.
                        override fun onPositiveButtonClick() {
                            // ユーザー情報を削除する
                            SharedPreferencesManager.getInstance()
                                .run { removeUserInfo() }
                            FirebaseMessagingUtil.deleteAll()
                            activity.applicationContext?.cacheDir?.deleteRecursively()
                            val notificationManager =
                                MGReBaseApplication.getAppContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                            notificationManager?.cancelAll()

                            MGReBaseApplication.getGAManager().clearUserCode()
                            MGReBaseApplication.getGAManager().startNewSession(true)

                            // リスタートする
                            val intent =
                                MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                            // CLEAR_TOP together with finishing the current activity moves
                            // navigation to the starting screen.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            activity.finish()
                            activity.startActivity(intent)
                        }

                        override fun onNegativeButtonClick() {}
                    })
                fragment.isCancelable = false
                fragment.showDialog(fragmentManager, fragment.tag)
                postUrl(view, uriString)
            }

            override fun showSnackbar(
                message: String,
                retry: RetryAction?
            ) {
                // The snackbar is attached to the activity's coordinator_layout view. When a retry
                // action is given, it adds a Retry button that calls that action.
                if (activity == null) return
                if (retry == null) {
                    SnackbarManager.getInstance().show(
                        activity.findViewById(R.id.coordinator_layout),
                        message
                    )
                } else {
                    SnackbarManager.getInstance().show(
                        activity.findViewById(R.id.coordinator_layout),
                        message,
                        SnackbarManager.Action(
                            ResourceUtils.getString(R.string.retry),
                            View.OnClickListener { retry.retry() })
                    )
                }
                postUrl(view, uriString)
            }

            override fun showAlert(message: String) {
                // The alert's positive button only dismisses it, so the user stays on the reloaded
                // page.
                if (fragmentManager == null) return
                val fragment = AlertDialogFragment.newInstance(message)
                fragment.setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        fragment.dismiss()
                    }

                    override fun onNegativeButtonClick() {}
                })
                fragment.isCancelable = false
                fragment.showDialog(fragmentManager, fragment.tag)
                postUrl(view, uriString)
            }

            // This handler does nothing, and no reload happens.
            override fun showReLogin() {}
            override fun showMaintenanceAlert(message: String) {
                if (fragmentManager == null) return
                val fragment = AlertDialogFragment.newInstance(
                    null, message, null, null,
                    object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {}

                        override fun onNegativeButtonClick() {}
                    }
                )
                fragment.isCancelable = false
                fragment.showDialog(fragmentManager, fragment.tag)
                postUrl(view, uriString)
            }

            // The update check is delegated to the application, and then the URL reloads.
            override fun checkForceUpdate() {
                MGReBaseApplication.getInstance().checkForceUpdate()
                postUrl(view, uriString)
            }
        }
    }
}
