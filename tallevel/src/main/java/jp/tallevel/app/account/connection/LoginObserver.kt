/*
 * Receives the login API result for the account-connection presenter. On success the session is
 * saved through saveAccount, then the login-succeeded event is sent and device token registration
 * starts; if saving leaves no signed-in member, the spinner is hidden and a general error shown.
 * On failure the spinner is hidden and a failed event sent, then API errors are shown as their
 * message while any other error goes to the base handler.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The answer to the login screen's request: the account is kept and the push token registered, or
 * the screen says why the login failed.
 */
class LoginObserver(
    private val presenter: AccountConnectionPresenter,
    private val params: LoginApi.LoginParameters
) : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(presenter) {

    /**
     * Retry repeats the login with the parameters kept from construction.
     */
    override fun onRetryAction() = RetryAction { presenter.login(params) }

    override fun onRequestSuccess(content: Login) {
        if (!AccountManager.getInstance().saveAccount(content)) {
            presenter.view.showProgress(false)
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        presenter.view.sendLoginSucceededEvent(false)
        presenter.registerDeviceToken(true)
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showProgress(false)
        presenter.view.sendLoginFailedEvent()
        if (error is MGReAPIError) {
            presenter.view.showAlert(MGReErrorUtil.getErrorMessage(error))
        } else {
            super.onRequestError(error)
        }
    }
}
