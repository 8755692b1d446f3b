/*
 * Pairs a numeric id with a display name for one label.
 */
package jp.zalnoria.roco.model

data class Label(
    val id: Long,
    val name: String
)
