/*
 * Gson fills products from the JSON "data" key; the list may be null.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.PaymentProduct

data class PaymentProductsResponse(
    @SerializedName("data") var products: List<PaymentProduct>?
)
