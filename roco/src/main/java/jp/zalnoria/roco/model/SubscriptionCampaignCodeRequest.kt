/*
 * Carries a plan ID and coupon ID, both strings, for a campaign subscription.
 */
package jp.zalnoria.roco.model

data class SubscriptionCampaignCodeRequest(
    val planId: String,
    val couponId: String
)
