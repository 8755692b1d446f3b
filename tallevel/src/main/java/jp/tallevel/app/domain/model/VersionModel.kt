/*
 * Immutable value holder for version strings, identifier, pre-login display settings and license
 * text.
 */
package jp.tallevel.app.domain.model

data class VersionModel(
    val version: String,
    val coreVersion: String,
    val id: String,
    val shouldShowPreLoginInfo: Boolean,
    val preLoginCode: String,
    val preLoginPin: String,
    val license: String,
)
