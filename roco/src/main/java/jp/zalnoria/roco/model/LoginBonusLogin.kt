/*
 * Carries the two target item lists produced by a login and exposes all of their exchange state
 * ids as one list.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class LoginBonusLogin(val targetLoginBonusItemsAtDate: List<TargetLoginBonusItemAtDate>,
                           val targetLoginBonusItemsByCount: List<TargetLoginBonusItemByCount>) : Serializable {
    val exchangeStateIds: List<Long>
        get() {
            // Recomputed on each read: ids from the dated list come first, then ids from the count
            // list, and duplicates are kept.
            return targetLoginBonusItemsAtDate.map { it.exchangeStateId } + targetLoginBonusItemsByCount.map { it.exchangeStateId }
        }
}
