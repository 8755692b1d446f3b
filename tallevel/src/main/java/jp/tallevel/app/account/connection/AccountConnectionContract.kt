/*
 * Defines the view and presenter pair for the older account-connection login form. The presenter
 * takes user actions such as login, birth date picking and clearing, help and sign-up links, and
 * guest start, and it also receives API results. The view fills saved credentials, shows progress
 * and the date picker, sends analytics events and navigates. The view also receives API errors and
 * date-picker results through the interfaces it inherits.
 */
package jp.tallevel.app.account.connection

import java.util.Calendar
import java.util.Date
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment

@Deprecated("Use AccountConnectionStandardContract or AccountConnectionEnterpriseContract")
object AccountConnectionContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, DatePickerDialogFragment.DatePickerListener {
        fun setupViews()
        fun sendLoginButtonTapEvent()
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)
        fun showLocationPermissionDescription()
        fun showProgress(loading: Boolean)
        /**
         * min and max bound which dates the picker allows, next to the preset year, month and day.
         */
        fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long)
        fun setBirthDate(date: Date?)
        fun sendLoginFailedEvent()
        fun moveToNewAccountConnection()
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToHelpPage()
        fun moveToMain()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun accountConnectionSuccess()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun checkLocationPermissionBeforeLaunch()
        fun onClickBirthDate(date: Date?)
        fun onClickBirthDateClear()
        /**
         * calender may be null because the birth date is optional and can be cleared.
         */
        fun register(id: String, password: String, calender: Calendar?)
        fun newAccount()
        fun passwordRemainder()
        fun onClickHelp()
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int)
        /**
         * A way to start without the id and password that register takes.
         */
        fun onClickGuestStart()
    }
}
