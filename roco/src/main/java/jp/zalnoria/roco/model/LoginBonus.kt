/*
 * Holds a named login bonus along with its two reward lists, one dated and one count-based, as a
 * serializable value.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class LoginBonus(override val id: Long,
                      val name: String,
                      val itemsAtDate: List<LoginBonusItemAtDate>,
                      val itemsByCount: List<LoginBonusItemByCount>) : BaseModel(), Serializable
