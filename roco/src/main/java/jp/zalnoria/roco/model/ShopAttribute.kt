/*
 * Holds one attribute, an id and a display name, as listed within a ShopAttributeGroup.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class ShopAttribute(
    val id: Long,
    val name: String
) : Serializable
