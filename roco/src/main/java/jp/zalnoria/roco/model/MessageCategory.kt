/*
 * Pairs a message category id with its display name.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class MessageCategory(
        override val id: Long,
        val name: String
) : BaseModel(), Serializable
