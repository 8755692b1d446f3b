package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.PaymentCustomer

/**
 * Gson sets fields reflectively, so missing "data" still yields null here.
 */
data class PaymentCustomerResponse(
    @SerializedName("data")
    var paymentCustomer: PaymentCustomer
)
