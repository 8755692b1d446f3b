/*
 * Describes a group of shop attributes read through Gson, with the raw key string taken from the
 * JSON field named key.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.define.ShopAttributeGroupKey
import java.io.Serializable

/**
 * 属性グループ
 */
data class ShopAttributeGroup(
    val id: Long,
    val name: String? = null, // 属性グループ名
    val maxSelectionCount: Int = 0, // 選択可能数
    val description: String? = null, // グループ説明
    val isAvailable: Boolean?, // 選択可能かどうか
    @SerializedName("key") private val rawKey: String,
    val attributes: List<ShopAttribute>
) : Serializable {

    /**
     * Decoded from rawKey on every access rather than stored, so ShopAttributeGroupKey.decode
     * alone decides how an unknown key is mapped.
     */
    val key: ShopAttributeGroupKey
        get() = ShopAttributeGroupKey.decode(this.rawKey)

    /**
     * Attributeの名前のリストを取る
     */
    val attributeNames: List<String>
        get() = this.attributes.map { it.name }
}
