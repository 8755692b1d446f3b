/*
 * Models one stamp card checkpoint: its exchanger, name, required stamp count and privately held
 * materials that supply its cell background image.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

/**
 * Materials stay private, so callers reach them only through the image lookup below.
 */
data class StampCardCheckpoint(
    override val id: Long,
    val exchanger: Exchanger,
    val name: String,
    val neededStampCount: Int,
    private val materials: List<Material>
) : BaseModel(), Serializable {
    // チェックポイントセルの背景画像をマテリアルから取得
    fun getCellBackgroundImage(): String? = MaterialLookup.findUrl(materials, MaterialKey.StampCardCheckpointCellBackgroundImage)
}
