package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.ShopDetailType

/**
 * Only type is required; title and value default to null when omitted.
 */
data class ShopDetail(
	val type: ShopDetailType,
	val title: String? = null,
	val value: String? = null,
)
