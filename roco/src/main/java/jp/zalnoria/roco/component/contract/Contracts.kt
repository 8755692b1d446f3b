package jp.zalnoria.roco.component.contract

import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.view.KeyEvent
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.LoginBonus
import jp.zalnoria.roco.model.MileageBalance
import jp.zalnoria.roco.model.PaymentCustomer

interface AgreementActions {
    fun navigateNext()
    fun openPrivacyPolicy()
}

interface BitmapCallback {
    fun onLoaded(bitmap: Bitmap?)
}

interface BrowserFunctionFragment {
    fun launch(function: Function, pathComponents: Array<String>)
}

interface ConsumerRestorationView {
    fun onRestoreClicked()
    fun onRestoreFinished()
    fun showRestoreSuccess()
    fun showResourceNotFoundError()
    fun showDisabledError()
}

interface FunctionFragment {
    fun launch(pathComponents: Array<String>)
}

interface FunctionHostView {
    fun showPermissionDialog(needsSystemSetting: Boolean)
}

interface FunctionView2 : FunctionHostView {
    fun close()
    fun handleBack() {}
    fun refreshFragment() {}
}

interface KeyEventFragment {
    /** True or false when the fragment handled the key, null to leave it to the activity. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean?
}

interface MainPresenterView {
    fun onTabsReady()
    fun refreshCurrentFragment()
    fun updateBadgeCount()
    /** The rewards that today's login brought from [loginBonus], the [loggedInCount]th login to it. */
    fun showLoginBonus(loginBonus: LoginBonus, loggedInCount: Int, exchangers: List<Exchanger>)
}

interface MaintenanceView {
    fun openHome()
}

interface MerchandiseView {
    fun close()
    fun onMerchandiseChanged() {}
}

interface MileageExpirationDateView {
    fun showMileageExpirationDates(mileageExpirationDates: List<MileageBalance>)
    fun appendMileageExpirationDates(mileageExpirationDates: List<MileageBalance>)
    fun stopRefreshing()
}

interface PagerAdapterContract {
    val currentFragment: Fragment?
}

interface PasswordInitListener {
    fun sendResetCode()
    fun confirmNewPassword()
}

interface RefreshableFragment {
    fun refresh()
}

interface RegistrationConfirmationView {
    fun onSaveButtonClick()
    fun onBackButtonClick()
    fun onCloseRequested()
}

interface RegistrationEntryView {
    fun onConfirmButtonClick()
}

interface SignInListener {
    fun signIn()
    fun finishWithResult(paymentCustomer: PaymentCustomer?)
    fun openSignUp()
    fun openPasswordInitialization()
}

interface TabAdapterHost {
    fun getPageAdapter(): PagerAdapterContract
}
