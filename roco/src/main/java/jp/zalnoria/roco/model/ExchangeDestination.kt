/*
 * Holds one exchange destination as a Serializable data value and derives its transition deep link
 * from a private material list.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.DestinationContentTableName
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

/**
 * The generated equals, hashCode and copy include every constructor property, even the private
 * materials list.
 */
data class ExchangeDestination(
    val id: Long,
    val expirationSetting: ExpirationSetting?,
    val contentTableName: DestinationContentTableName,
    val contentTablePrimaryId: Long,
    val name: String,
    val amount: Int,
    private val materials: List<Material>
): Serializable {
    /**
     * Not stored: looks up the ExchangeDestinationTransitionDeepLink key in materials on every
     * read.
     */
    val getTransitionDeepLink: String?
        get() {
            // The nullable lookup result is returned unchanged.
            return MaterialLookup.find(materials, MaterialKey.ExchangeDestinationTransitionDeepLink)
        }
}
