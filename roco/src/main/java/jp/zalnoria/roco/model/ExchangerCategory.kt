/*
 * Serializable category holding an id, function id and optional name.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class ExchangerCategory(
    override val id: Long,
    val functionId: Long,
    val name: String?
) : BaseModel(), Serializable
