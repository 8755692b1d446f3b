/*
 * Pairs an Enquete value with the display flags that apply to it.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.Enquete

data class EnqueteSetting (
    val enquete: Enquete,
    val enqueteInfo: EnqueteInfo
)
