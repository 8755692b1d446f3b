package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.PaymentCustomer

/**
 * Gson reads the "data" key; paymentCustomer stays null when it is absent or null (no payment customer yet).
 */
data class PaymentCustomerResponse(
    @SerializedName("data")
    var paymentCustomer: PaymentCustomer?
)
