/*
 * Maps one StaticWebPage value to its URL string.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.StaticWebPage

data class StaticWebPageSetting(
    val staticWebPage: StaticWebPage,
    val url: String
)
