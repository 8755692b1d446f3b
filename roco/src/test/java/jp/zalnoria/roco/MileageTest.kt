/*
 * Checks the point screens against the server's JSON: the balance function, the point list, the
 * history and the expiry-date list. Each test first changes the server data where it needs to,
 * then opens the screen and waits for texts anywhere in its view tree. The balance test also shows
 * that a PointEvent posted on EventBus makes the function read the balance again.
 */
package jp.zalnoria.roco

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.JsonObject
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.MileageExpirationDateActivity
import jp.zalnoria.roco.component.activity.MileageHistoryActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.event.PointEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MileageTest : RewardsTest() {

    @Test
    fun thePointFunctionShowsTheTotalBalanceReadsItAgainOnAPointEventAndOpensTheHistory() {
        // The seed's 1,200pt and the 10pt of the day's login bonus.
        val screen = openFunction(Function.Mileage)
        // The balance is loaded asynchronously, so the program name, total and acquisition texts
        // are awaited together.
        waitFor("the balance") { screen.texts().containsAll(listOf("ロコポイント", "1,210pt", "お買い物で貯まる", "100円ごとに1pt")) }
        // Zeroing the first balance drops the total from 1,210pt to 710pt, so that balance had
        // held 500.
        server.data().getAsJsonArray("pointBalances")[0].asJsonObject.addProperty("balance", 0)
        // Posting the event is the only trigger here: nothing on the screen is touched before the
        // new total appears.
        EventBus.getDefault().post(PointEvent())
        waitFor("the balance read again") { screen.texts().contains("710pt") }
        screen.findViewById<View>(R.id.button_history).performClick()
        assertEquals(MileageHistoryActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun anAcquisitionLeadingToAFunctionTheAppDoesNotKnowIsStillShown() {
        // Adds a material naming LOTTERY as the first acquisition's destination function. The
        // acquisition texts must still be shown.
        server.data().getAsJsonArray("points")[0].asJsonObject.getAsJsonArray("materials").add(JsonObject().apply {
            addProperty("key", "MILEAGE_FIRST_ACQUISITION_DESTINATION_FUNCTION"); addProperty("value", "LOTTERY")
        })
        val screen = openFunction(Function.Mileage)
        waitFor("the acquisition") { screen.texts().containsAll(listOf("お買い物で貯まる", "100円ごとに1pt")) }
    }

    @Test
    fun thePointListShowsEachProgramWithItsBalance() {
        val screen = openFunction(Function.MileageList)
        waitFor("the programs") { screen.texts().containsAll(listOf("ロコポイント", "1,210pt")) }
    }

    @Test
    fun theHistoryShowsOperationsAndExpiredPointsNewestFirst() {
        // Launched directly with the program from mileage(), not through the function screen.
        val history = launch<MileageHistoryActivity>(MileageHistoryActivity.createIntent(app, mileage()))
        val root = history.window.decorView
        waitFor("both tabs") { root.texts().containsAll(listOf("ロコポイントの履歴", "日付", "2024/06/15", "-100", "+800", "失効日", "2024/01/01", "-300")) }
        // The -100 entry must come before +800 in the order the view tree yields its texts.
        assertTrue(root.texts().indexOf("-100") < root.texts().indexOf("+800"))
        assertEquals(listOf("利用履歴", "失効"), history.findViewById<TabLayout>(R.id.tab_layout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text } })
    }

    @Test
    fun theExpiryDatesListEveryBalanceLeftAPageAtATime() {
        val balances = server.data().getAsJsonArray("pointBalances")
        // Adds 25 balances, ids 10 to 34, all of point 1. Each has its id as deposit and balance,
        // and an expiry in 2100.
        for (id in 10 until 35) {
            balances.add(JsonObject().apply {
                addProperty("id", id); addProperty("pointId", 1); addProperty("deposit", id); addProperty("balance", id)
                addProperty("depositedAt", "2024-07-01T10:00:00+09:00"); addProperty("expiredAt", "2100-01-01T00:00:00+09:00")
            })
        }
        val screen = launch<MileageExpirationDateActivity>(MileageExpirationDateActivity.createIntent(app, mileage()))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_mileage_expiration_dates)
        // 27 items, two more than the 25 added balances. Reaching them all shows that the list
        // keeps loading past its first page.
        waitFor("every balance") { list.adapter!!.itemCount == 27 }
        assertTrue(screen.window.decorView.texts().containsAll(listOf("ロコポイントの有効期限", "2099/03/31", "-500")))
        // Matched by prefix, so that any query parameters after the path are accepted.
        assertTrue(server.log.any { it.startsWith("GET /points/1/point-balances") })
    }
}
