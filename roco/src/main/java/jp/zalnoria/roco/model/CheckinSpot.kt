/*
 * A serializable check-in spot with optional exchanger and shop details. Its image URL is looked
 * up from the private materials list.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class CheckinSpot(
    override val id: Long,
    val exchanger: Exchanger?,
    val shopId: Long?,
    val shopName: String?,
    val shopAddress: String?,
    val shopLatitude: Double?,
    val shopLongitude: Double?,
    val name: String,
    private val materials: List<Material>
) : BaseModel(), Serializable {
    /**
     * This is recomputed on each access and is not cached.
     */
    val checkinSpotImageUrl: String?
        get() = MaterialLookup.find(materials, MaterialKey.CheckinSpotImage)
}
