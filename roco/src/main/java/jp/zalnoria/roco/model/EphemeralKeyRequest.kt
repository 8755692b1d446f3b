/*
 * Carries a Stripe API version string for an ephemeral key request.
 */
package jp.zalnoria.roco.model

data class EphemeralKeyRequest(val stripeApiVersion: String)
