/*
 * Sends subscription requests through the payment service, and one callback builder maps their
 * errors to the screen's reactions. A past-due subscription is deleted first, and only a
 * successful deletion leads on to subscribe for the new plan.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.view.PaymentConfirmView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.PaymentPlan
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.SubscriptionCampaignCodeRequest
import jp.zalnoria.roco.model.SubscriptionRequest

/**
 * Subscribes the payment customer to a plan, with the promotion code when one was typed or scanned.
 */
class PaymentConfirmPresenter(private val view: PaymentConfirmView) {

    fun subscribe(plan: PaymentPlan, product: PaymentProduct, code: String) {
        // An empty code sends the plain request; any other string, even one of spaces, goes out as
        // a campaign code.
        val request: Any = if (code.isEmpty()) SubscriptionRequest(plan.id) else SubscriptionCampaignCodeRequest(plan.id, code)
        ApiClient.paymentService.createSubscription(request).enqueue(callback { view.onSubscribed() })
    }

    /** A subscription whose payment is past due is ended at once and replaced by a new one to [plan]. */
    fun updateSubscription(subscription: PaymentSubscription, plan: PaymentPlan, product: PaymentProduct, code: String) {
        // The true flag matches the immediate deletion used elsewhere. A failed deletion goes to
        // the error mapping, and no new subscription is created.
        ApiClient.paymentService.deleteSubscription(subscription.id, true).enqueue(callback { subscribe(plan, product, code) })
    }

    private fun callback(onSuccess: () -> Unit) = object : ApiCallback<BaseResponse>() {
        override fun onSuccess(body: BaseResponse) = onSuccess()

        // Two error codes get their own screens. Any other error, or none at all, goes to the
        // general handler, with a null error replaced by UnknownError.
        override fun onError(error: ApiError?, message: ErrorMessage) = when (error?.code) {
            ApiErrorCode.ProductAlreadyPurchased -> view.onAlreadyPurchased()
            ApiErrorCode.StripeAPIErrorResourceMissing -> view.showResourceMissingError()
            else -> view.handleApiError(error ?: ApiError(ApiErrorCode.UnknownError, null))
        }
    }
}
