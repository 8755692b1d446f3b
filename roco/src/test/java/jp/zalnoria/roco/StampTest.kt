/*
 * Checks the stamp screens: the card shows its title, the 4 stamps held, its expiry and its goal,
 * lights 4 of its 10 grid cells, and its checkpoint button opens the rewards marked
 * ExchangeFrom.Checkpoint; the stamp list opens a card's rewards in ExchangeActivity, which shows
 * the stamps held and what each reward costs.
 */
package jp.zalnoria.roco

import android.view.View
import android.widget.GridLayout
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.define.Function
import org.junit.Assert.assertEquals
import org.junit.Test

class StampTest : RewardsTest() {

    @Test
    fun theStampCardShowsTheStampsGotOnItsCellsAndOpensItsRewards() {
        val screen = openFunction(Function.Stamp)
        waitFor("the card") { screen.texts().containsAll(listOf("来店スタンプカード", "4個", "2099/12/31まで", "5個達成")) }
        val cells = screen.findViewById<GridLayout>(R.id.stamp_grid)
        assertEquals(10, cells.childCount)
        // The selected cells must match the 4個 the card reports.
        assertEquals(4, (0 until 10).count { cells.getChildAt(it).isSelected })
        screen.findViewById<View>(R.id.button_checkpoint).performClick()
        assertEquals(ExchangeFrom.Checkpoint, nextStarted().getSerializableExtra("ExchangeFrom"))
    }

    @Test
    fun theStampListOpensACardsRewards() {
        val screen = openFunction(Function.StampList)
        waitFor("the cards") { screen.texts().containsAll(listOf("来店スタンプカード", "4個")) }
        screen.window.decorView.tapRow("来店スタンプカード")
        val rewards = launch<ExchangeActivity>(nextStarted())
        waitFor("the card's rewards") { rewards.window.decorView.texts().containsAll(listOf("保有 4個", "ドリンク1杯", "3個")) }
    }
}
