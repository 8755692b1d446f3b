/*
 * Chains four requests in order: the ranks of the rank subscription function, the payment
 * products, the consumer's ranks for this rank, then the payment customer. The rank and the
 * product are both matched by rankId, and if either is missing the chain stops with a
 * resource-not-found message. Each step starts only from the previous step's success, so any
 * failure shows its message and ends the chain.
 */
package jp.zalnoria.roco.component.presenter

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.ConsumerRanksResponse
import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.response.PaymentProductsResponse
import jp.zalnoria.roco.api.response.RanksResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.RankSubscriptionDetailView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/**
 * Loads one rank's subscription: the rank, the product that sells it, the consumer's level of it and the payment
 * customer (null before the first card).
 */
class RankSubscriptionDetailPresenter(private val view: RankSubscriptionDetailView) {

    fun load(rankId: Long) {
        ApiClient.rankService.getRanks(DefaultFunctionIds.RankSubscription.id).enqueue(callback<RanksResponse> { ranks ->
            val rank = ranks.ranks.orEmpty().firstOrNull { it.id == rankId }
            ApiClient.paymentService.getPaymentProducts().enqueue(callback<PaymentProductsResponse> { products ->
                val product = products.products.orEmpty().firstOrNull { it.rankId == rankId }
                if (rank == null || product == null) {
                    // The message is built here from the not-found support code, since the server
                    // sent no error for this case.
                    view.showError(ErrorMessage(R.string.error_api, ApiErrorCode.ResourceNotFound.supportCode))
                    return@callback
                }
                ApiClient.rankService.getConsumerRanks(rankId).enqueue(callback<ConsumerRanksResponse> { consumerRanks ->
                    ApiClient.paymentService.getPaymentCustomer().enqueue(callback<PaymentCustomerResponse> { customer ->
                        view.showSubscription(rank.rankSubscription, product, consumerRanks.consumerRranks?.firstOrNull(), customer.paymentCustomer)
                    })
                })
            })
        })
    }

    /**
     * A shared wrapper: each step states only its success, and every failure shows its message.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : ApiCallback<T>() {
        override fun onSuccess(body: T) = onSuccess(body)

        override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)
    }
}
