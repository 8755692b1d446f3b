/*
 * Uses a plain Retrofit callback, not the shared one, so that failures can be sorted. A successful
 * reply passes the customer on, even when it is null. An error status is split at 500, and a
 * transport failure is split by whether it timed out.
 */
package jp.zalnoria.roco.component.presenter

import java.net.SocketTimeoutException
import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.apiError
import jp.zalnoria.roco.component.view.PaymentPlanSelectionView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the payment customer for the plan selection (null while the consumer has registered no card); a failure is
 * told by its kind.
 */
class PaymentPlanSelectionPresenter(private val view: PaymentPlanSelectionView) {

    fun loadCustomer() {
        ApiClient.paymentService.getPaymentCustomer().enqueue(object : Callback<PaymentCustomerResponse> {
            override fun onResponse(call: Call<PaymentCustomerResponse>, response: Response<PaymentCustomerResponse>) {
                if (response.isSuccessful) {
                    // A successful response with an empty body also passes null.
                    view.onCustomerLoaded(response.body()?.paymentCustomer)
                    return
                }
                val error = apiError(response)
                // For example, 503 is shown as a server error and 404 or 422 as an API error;
                // apiError reads the error out of the failed response.
                if (response.code() >= 500) view.showServerError(error) else view.showApiError(error)
            }

            override fun onFailure(call: Call<PaymentCustomerResponse>, t: Throwable) {
                // Only a socket timeout counts as a timeout, and every other throwable counts as a
                // network error; neither passes an error object.
                if (t is SocketTimeoutException) view.showTimeoutError(null) else view.showNetworkError(null)
            }
        })
    }
}
