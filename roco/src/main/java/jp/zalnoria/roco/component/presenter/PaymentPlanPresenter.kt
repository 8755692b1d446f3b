/*
 * Chains three requests: the customer, then the products, then the ranks of the rank subscription
 * function. Each step starts only from the previous step's success, so any failure shows its
 * message and ends the chain. The view receives the customer's uncanceled subscriptions, each
 * rank's subscription and all products.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.response.PaymentProductsResponse
import jp.zalnoria.roco.api.response.RanksResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.view.PaymentPlanPresenterView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/**
 * Loads the plans that the consumer subscribes to (those not canceled), with the products and rank subscriptions
 * that name them; without a payment customer there are none.
 */
class PaymentPlanPresenter(private val view: PaymentPlanPresenterView) {

    fun loadPlans() {
        ApiClient.paymentService.getPaymentCustomer().enqueue(callback<PaymentCustomerResponse> { body ->
            val customer = body.paymentCustomer
            // With no customer, the chain ends after hiding the loading indicator, and showPlans
            // is never called.
            if (customer == null) {
                view.hideLoading()
                return@callback
            }
            ApiClient.paymentService.getPaymentProducts().enqueue(callback<PaymentProductsResponse> { products ->
                ApiClient.rankService.getRanks(DefaultFunctionIds.RankSubscription.id).enqueue(callback<RanksResponse> { ranks ->
                    view.showPlans(customer.uncanceledSubscriptions, ranks.ranks.orEmpty().map { it.rankSubscription }, products.products.orEmpty())
                })
            })
        })
    }

    /**
     * The wrapper is generic, so each step states only its success and all three share the same
     * error path.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : ApiCallback<T>() {
        override fun onSuccess(body: T) = onSuccess(body)

        override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)
    }
}
