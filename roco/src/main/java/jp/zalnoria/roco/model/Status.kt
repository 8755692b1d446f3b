/*
 * Bundles update and maintenance information, either of which may be null.
 */
package jp.zalnoria.roco.model

data class Status(
    val update: Update?,
    val maintenance: Maintenance?
)
