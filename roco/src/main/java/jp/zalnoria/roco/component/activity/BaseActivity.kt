package jp.zalnoria.roco.component.activity

import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.util.errorMessage
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.event.PermissionEvent
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.PinpointTracker
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's screens: screen tracking, permission results for the fragments, error dialogs, signing out.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Hooks for a screen's own set-up and refresh; none by default. */
    open fun initializeView() {}

    open fun initializeState() {}

    open fun updateOnResume() {}

    open fun refresh() {}

    fun trackScreen(screenName: ScreenName) = trackScreen(screenName.rawValue)

    fun trackScreen(screenName: String) = PinpointTracker.trackScreen(screenName)

    fun sendScreenName(screenName: ScreenName) = trackScreen(screenName)

    fun sendScreenView(screenName: ScreenName) = trackScreen(screenName)

    fun trackEvent(type: PinpointEventType, action: PinpointActionType, value: String, screenName: ScreenName) =
        PinpointTracker.trackEvent(type, action, value, screenName)

    /** Tells the user what went wrong, in a dialog. */
    open fun showError(message: ErrorMessage) {
        AlertDialog.Builder(this).setMessage(message.getString(this)).setPositiveButton(R.string.ok, null).show()
    }

    open fun onError(message: ErrorMessage) = showError(message)

    open fun hideProgress() {}

    /** A call's failure, by kind, shown with the support code of the API's error where there is one. */
    open fun showApiError(error: ApiError?) = showError(errorMessage(error))

    open fun showServerError(error: ApiError?) = showError(errorMessage(error))

    open fun showNetworkError(error: ApiError?) = showError(ErrorMessage(R.string.error_network))

    open fun showTimeoutError(error: ApiError?) = showError(ErrorMessage(R.string.error_api, ApiErrorCode.APITimeout.supportCode))

    open fun handleApiError(error: ApiError) = showApiError(error)

    open fun onApiError(error: ApiError) = showApiError(error)

    open fun onSourceError(error: ApiError) = showApiError(error)

    open fun onCustomerError(error: ApiError) = showApiError(error)

    open fun onPaymentError(error: ApiError) = showApiError(error)

    open fun onErrorMessage(message: ErrorMessage) = showError(message)

    open fun hideLoading() {}

    fun signOut() {
        AppSession.signOut(this)
    }

    /** The account's session broke on the sign-in service's side: it is dropped, so the next sign-in starts anew. */
    fun handleCognitoError() {
        signOut()
    }

    /**
     * Tells the user why the sign-in service or the server refused. An account that is not confirmed yet can go
     * on to the code entry with [email] (and [password], to sign in after it).
     */
    fun showError(exception: Exception, email: String?, password: String?) {
        val message = when (exception) {
            is UserNotFoundException -> R.string.authentication_error_user_not_found
            is NotAuthorizedException -> R.string.authentication_error_not_authorized
            is UserNotConfirmedException -> R.string.authentication_error_user_not_confirmed
            is UsernameExistsException -> R.string.authentication_error_username_exists
            is CodeMismatchException -> R.string.authentication_error_code_mismatch
            is ExpiredCodeException -> R.string.authentication_error_expired_code
            else -> R.string.error_network
        }
        val builder = AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null)
        if (exception is UserNotConfirmedException && email != null) {
            builder.setPositiveButton(R.string.authentication_confirm) { _, _ ->
                startActivity(AuthenticationSignUpConfirmationActivity.FACTORY.createIntent(this, email, password))
            }.setNegativeButton(R.string.cancel, null)
        }
        builder.show()
    }

    fun showSignUpError(exception: Exception, email: String, password: String) = showError(exception, email, password)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EventBus.getDefault().post(PermissionEvent(requestCode, permissions, grantResults))
    }
}
