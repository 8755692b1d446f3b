/*
 * A serializable saved card record whose maskedCardInfo shows the brand, four asterisks and the
 * last four digits.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class PaymentSource(
        val id: String,
        val brand: String,
        val expMonth: Int,
        val expYear: Int,
        val last4: String,
        val name: String?) : Serializable {

    val maskedCardInfo: String
        get() {
            return "${brand} **** ${last4}"
        }
}
