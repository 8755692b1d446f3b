package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

import jp.zalnoria.roco.IdProvider

/**
 * コンシューマの空のスタンプ
 *
 * @property stampId プライベートID
 * @property stampedAt スタンプ日時
 * @property isUsed スタンプ使用済みか
 * @property isHidden メインに隠す
 */
data class ConsumerEmptyStamp(
    override val stampId: Long = IdProvider.nextId(),
    override val stampedAt: Date = Date(Long.MAX_VALUE),
    override val isUsed: Boolean = false,
    val isHidden: Boolean = false
) : ConsumerStamp(), Serializable {
    /**
     * Rebuilt from stampedAt on each read; by default that is Date(Long.MAX_VALUE), the latest
     * Date possible.
     */
    override val layoutInfo
        get() = ConsumerStampLayoutInfo(stampedAt)

}
