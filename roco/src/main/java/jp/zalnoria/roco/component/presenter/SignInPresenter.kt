package jp.zalnoria.roco.component.presenter

import android.content.Context
import java.net.URLEncoder
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.BaseActivity
import jp.zalnoria.roco.component.contract.SignInListener
import jp.zalnoria.roco.model.ConsumerExternalLoginRequest
import jp.zalnoria.roco.util.AppSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Hands a sign-in on the user pool over to the server: the account is linked to the consumer as its external
 * login, then the account's payment customer, when it has one, goes back with the result.
 */
class SignInPresenter(private val context: Context, private val listener: SignInListener) {

    fun handleToken(token: String) {
        val request = ConsumerExternalLoginRequest(AppSession.getClaim(token, "sub") ?: "", token)
        val domain = URLEncoder.encode(AppSession.getExternalLoginDomain(context), "UTF-8")
        ApiClient.consumerService.updateConsumerExternalLogin(domain, request).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) loadCustomer() else showError(HttpException(response))
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                showError(t as? Exception ?: Exception(t))
            }
        })
    }

    private fun loadCustomer() {
        ApiClient.paymentService.getPaymentCustomer().enqueue(object : Callback<PaymentCustomerResponse> {
            override fun onResponse(call: Call<PaymentCustomerResponse>, response: Response<PaymentCustomerResponse>) {
                listener.finishWithResult(response.body()?.paymentCustomer)
            }

            override fun onFailure(call: Call<PaymentCustomerResponse>, t: Throwable) {
                listener.finishWithResult(null)
            }
        })
    }

    /** The link failed: the session is not kept, so the user signs in again. */
    private fun showError(exception: Exception) {
        AppSession.signOut(context)
        (context as? BaseActivity)?.showError(exception, null, null)
    }
}
