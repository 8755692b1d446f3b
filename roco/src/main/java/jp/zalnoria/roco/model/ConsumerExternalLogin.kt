package jp.zalnoria.roco.model

import java.io.Serializable

/**
 * コンシューマ 外部サービスログイン情報モデル
 *
 * @property domain 外部サービスドメイン
 * @property externalId 外部サービスID
 */
data class ConsumerExternalLogin(
    val domain: String,
    val externalId: String
) : Serializable
