/*
 * Pairs an environment name with the Stripe public key for it.
 */
package jp.zalnoria.roco.model

data class StripePublicKeySetting(
    val env: String,
    val key: String
)
