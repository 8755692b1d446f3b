package jp.tallevel.api.kotlin

import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MAINTENANCE
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * The side that waits for a request: whether it is loading, and where its errors are shown.
 */
interface ApiReceiver {
    var loading: Boolean

    val apiErrorReceiver: ApiErrorReceiver?
        get() = null

    /** Shows the error: a lost session asks to log in again, maintenance says so, anything else offers a retry. */
    fun handleError(error: MGReError, action: RetryAction) {
        val receiver = apiErrorReceiver ?: return
        when ((error as? MGReAPIError)?.id) {
            MGReAPIErrorCase.INVALID_BEARER_TOKEN -> receiver.showReLogin()
            MGReAPIErrorCase.MAINTENANCE -> receiver.showMaintenanceAlert(error.message)
            else -> receiver.showSnackbar(error.message, action)
        }
    }
}
