/*
 * Pairs a login bonus item by count ID with an exchange state ID.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class TargetLoginBonusItemByCount(val loginBonusItemByCountId: Long, val exchangeStateId: Long) : Serializable
