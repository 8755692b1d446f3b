package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.PaymentCustomerResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.view.PaymentSettingView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/**
 * Loads the payment customer of the payment settings (none before the first card), then lets the screen's taps through.
 */
class PaymentSettingPresenter(private val view: PaymentSettingView) {

    fun start() {
        ApiClient.paymentService.getPaymentCustomer().enqueue(object : ApiCallback<PaymentCustomerResponse>() {
            override fun onSuccess(body: PaymentCustomerResponse) {
                body.paymentCustomer?.let { view.setPaymentCustomer(it) }
            }

            override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)

            override fun onFinish() = view.hideLoading()
        })
    }
}
