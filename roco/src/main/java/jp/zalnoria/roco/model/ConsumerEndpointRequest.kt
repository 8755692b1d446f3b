package jp.zalnoria.roco.model

/**
 * リクエスト用生成したConsumerEndpointモデル
 *
 * @property endpointId エンドポイントID
 * @property deviceToken デバイストークン
 * @property enabledPush プッシュ受信可否
 */
data class ConsumerEndpointRequest(
    val endpointId: String,
    val deviceToken: String,
    val enabledPush: Boolean
)
