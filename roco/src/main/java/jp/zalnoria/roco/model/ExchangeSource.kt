/*
 * Serializable exchange source: an amount plus a nullable table name and a primary id that locate
 * its content.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.SourceContentTableName

data class ExchangeSource(
    val id: Long,
    val amount: Int,
    val contentTableName: SourceContentTableName?,
    val contentTablePrimaryId: Long
): Serializable
