package jp.tallevel.core.ui

import jp.tallevel.core.RetryAction

/**
 * The screen that shows what went wrong with a request.
 */
interface ApiErrorReceiver {
    fun showRestartApplicationAlert(message: String)
    fun showSnackbar(message: String, retry: RetryAction?)
    fun showAlert(message: String)
    fun showReLogin()
    fun showMaintenanceAlert(message: String)
    fun checkForceUpdate()
}
