/*
 * Pairs a merchandise category id, defaulting to 0, with its name.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class MerchandiseCategory(
        val id: Long = 0,
        val name: String
) : Serializable
