/*
 * Serializable holder of an optional image URL, title and body.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class DetailSection(
        val imageUrl: String?,
        val title: String?,
        val body: String?
) : Serializable
