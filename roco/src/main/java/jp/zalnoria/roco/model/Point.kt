/*
 * A serializable point with an editable name. Its stamp image URL is looked up among its private
 * materials and may be null.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Point(
        override val id: Long,
        var name: String,
        private val materials: List<Material>
) : BaseModel(), Serializable {

    fun getStampImageUrl(): String? {
        return MaterialLookup.find(materials, MaterialKey.StampImage)
    }
}
