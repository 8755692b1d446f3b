/*
 * Requests the popup on the IO scheduler and, on the main thread, passes its news or information
 * item to the receiver, or calls onPopupNone. The activity, when one is given, is checked for
 * isFinishing on both the success and the error path, so a closing screen gets no callback. A null
 * activity skips that check.
 */
package jp.tallevel.app.manager

import androidx.fragment.app.FragmentActivity
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.AppStartupApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.Popup

/**
 * Fetches the start-up popup (`v1/popup`) and hands it to the receiver; nothing when the screen
 * that asked is gone by then.
 */
object PopupManager : ApiReceiver {
    override var loading = false

    fun fetchPopup(receiver: PopupReceiver, activity: FragmentActivity?) {
        ApiServiceFactory.createServiceFor(AppStartupApi::class.java).popup()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Popup, ApiResponse<Popup>>(this) {
                override fun onRequestSuccess(content: Popup) {
                    if (activity?.isFinishing == true) return
                    val news = content.news
                    val information = content.information
                    // The action type picks the payload: NEWS with news present calls
                    // onPopup(news), INFORMATION with information present calls
                    // onPopup(information). Any other type, or a chosen field that is null, falls
                    // to onPopupNone; the Boolean that onPopup returns is not used.
                    when {
                        content.actionType == Popup.ActionType.NEWS && news != null -> receiver.onPopup(news)
                        content.actionType == Popup.ActionType.INFORMATION && information != null -> receiver.onPopup(information)
                        else -> receiver.onPopupNone()
                    }
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("popup: ${error.message}")
                    if (activity?.isFinishing == true) return
                    receiver.onPopupNone()
                }
            })
    }
}
