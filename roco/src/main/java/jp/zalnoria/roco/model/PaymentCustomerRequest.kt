/*
 * Wraps the token string sent in a payment customer request.
 */
package jp.zalnoria.roco.model

data class PaymentCustomerRequest(val token: String)
