/*
 * Pairs a login bonus item at date ID with an exchange state ID.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class TargetLoginBonusItemAtDate(val loginBonusItemAtDateId: Long, val exchangeStateId: Long) : Serializable
