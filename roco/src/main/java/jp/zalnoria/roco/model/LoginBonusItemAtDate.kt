/*
 * Wraps one Exchanger under an id, as an entry of LoginBonus.itemsAtDate.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class LoginBonusItemAtDate(override val id: Long,
                                val exchanger: Exchanger) : BaseModel(), Serializable
