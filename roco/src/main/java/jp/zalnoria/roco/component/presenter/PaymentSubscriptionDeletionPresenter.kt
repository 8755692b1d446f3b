/*
 * Both actions share one callback: success runs the given step, an error shows its message, and
 * loading is hidden after either outcome. A deletion posts PaymentUnsubscribeEvent and a restore
 * posts PaymentSubscribeEvent, each before this view shows its completion.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.PaymentSubscriptionDeletionView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.event.PaymentSubscribeEvent
import jp.zalnoria.roco.model.event.PaymentUnsubscribeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Cancels a subscription, at the end of its period or at once, or takes back a cancellation planned for the period's end.
 */
class PaymentSubscriptionDeletionPresenter(private val view: PaymentSubscriptionDeletionView) {

    fun unsubscribe(subscription: PaymentSubscription, immediately: Boolean) {
        // With immediately set, the deletion flag is sent as true; otherwise the deletion call
        // without the flag is made.
        val call = if (immediately) ApiClient.paymentService.deleteSubscription(subscription.id, true)
        else ApiClient.paymentService.deleteSubscription(subscription.id)
        call.enqueue(callback {
            EventBus.getDefault().post(PaymentUnsubscribeEvent())
            // The completion message follows the same flag that chose the call.
            if (immediately) view.showUnsubscribeImmediatelyCompletion() else view.showUnsubscribeCompletion()
        })
    }

    /**
     * Takes back a pending cancellation; on success the subscribe event is posted, as for a new
     * subscription.
     */
    fun restore(subscription: PaymentSubscription) {
        ApiClient.paymentService.restoreSubscription(subscription.id).enqueue(callback {
            EventBus.getDefault().post(PaymentSubscribeEvent())
            view.showRestoreCompletion()
        })
    }

    private fun callback(onSuccess: () -> Unit) = object : ApiCallback<BaseResponse>() {
        override fun onSuccess(body: BaseResponse) = onSuccess()

        override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)

        override fun onFinish() = view.hideLoading()
    }
}
