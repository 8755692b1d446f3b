/*
 * Request data holding an external ID and an optional token, which is null by default.
 */
package jp.zalnoria.roco.model

data class ConsumerExternalLoginRequest(
        val externalId: String,
        val token: String? = null
)
