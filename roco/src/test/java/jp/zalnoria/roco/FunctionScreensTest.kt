/*
 * Opens two reward functions and checks what they show. The membership card must show the member's
 * number. The bill splitter must recompute its total and difference line as the fixed prices of
 * its rules are changed and rules are added.
 */
package jp.zalnoria.roco

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.Function
import org.junit.Assert.assertEquals
import org.junit.Test

class FunctionScreensTest : RewardsTest() {

    @Test
    fun theMembershipCardShowsTheMembersNumber() {
        val screen = openFunction(Function.MembershipCard)
        waitFor("the member number") { screen.texts().containsAll(listOf("会員証", "1001")) }
    }

    @Test
    fun theBillSplitterSharesWhatTheFixedPricesLeave() {
        val screen = openFunction(Function.BillSplitter)
        // A lambda, so each assertion reads the result text as it stands after the latest edit.
        val result = { screen.findViewById<android.widget.TextView>(R.id.bill_result).text.toString() }
        screen.findViewById<EditText>(R.id.bill_total).setText("10000")
        // With only a total of 10,000 entered, the shares add up exactly, so the difference is 0.
        assertEquals("合計 10,000円（差額 0円）", result())
        val rules = screen.findViewById<LinearLayout>(R.id.rules)
        // Pressing plus on the first rule raises its price to 3334. The shown total becomes
        // 10,002, which is 2 over the entered 10,000, and that 2 is the difference.
        rules.getChildAt(0).findViewById<View>(R.id.rule_plus).performClick()
        assertEquals("3334", rules.getChildAt(0).findViewById<EditText>(R.id.rule_price).text.toString())
        assertEquals("合計 10,002円（差額 2円）", result())
        screen.findViewById<View>(R.id.button_add_rule).performClick()
        // Giving the newly added rule a price of 4000 recomputes the first rule to 2000. The total
        // comes back to 10,000 with no difference.
        rules.getChildAt(1).findViewById<EditText>(R.id.rule_price).setText("4000")
        assertEquals("2000", rules.getChildAt(0).findViewById<EditText>(R.id.rule_price).text.toString())
        assertEquals("合計 10,000円（差額 0円）", result())
    }
}
