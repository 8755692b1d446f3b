package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.LimitCycle

/**
 * スタンプカードのコンシューマにおける取得上限設定
 *
 * @property limitCycle 上限付与サイクル
 * @property limitCount 上限付与可能数
 */
data class ConsumerLimit(
    val limitCycle: LimitCycle?,
    val limitCount: Int
) : Serializable
