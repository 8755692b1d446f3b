/*
 * Serializable pairing of an id with a nullable ExchangeStateType.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.ExchangeStateType

data class ExchangeState(
    val id: Long,
    val state: ExchangeStateType?
): Serializable
