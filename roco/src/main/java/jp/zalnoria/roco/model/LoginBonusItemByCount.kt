/*
 * Wraps one Exchanger under an id, as an entry of LoginBonus.itemsByCount.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class LoginBonusItemByCount(override val id: Long,
                         val exchanger: Exchanger) : BaseModel(), Serializable
