package jp.zalnoria.roco.component.activity

import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.event.PermissionEvent
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.PinpointTracker
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's screens: screen tracking, permission results for the fragments, signing out.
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

    fun signOut() {
        AppSession.signOut(this)
    }

    /** The account's session broke on the sign-in service's side: it is dropped, so the next sign-in starts anew. */
    fun handleCognitoError() {
        signOut()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EventBus.getDefault().post(PermissionEvent(requestCode, permissions, grantResults))
    }
}
