/*
 * Carries the single plan ID for a subscription.
 */
package jp.zalnoria.roco.model

data class SubscriptionRequest(
    val planId: String
)
