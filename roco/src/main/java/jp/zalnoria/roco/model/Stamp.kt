/*
 * Describes one stamp by id and name. Its two image values are not stored but looked up by key in
 * the private materials list on every read.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Stamp(
    override val id: Long,
	val name: String,
    private val materials: List<Material>
) : BaseModel(), Serializable {

	val image: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampImage)

	val usedImage: String?
		get() = MaterialLookup.findValue(materials, MaterialKey.StampUsedImage)
}
