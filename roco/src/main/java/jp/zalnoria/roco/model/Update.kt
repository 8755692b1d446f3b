/*
 * Carries an update type string, which may be null.
 */
package jp.zalnoria.roco.model

data class Update(
    val type: String?
)
