/*
 * Tests the rank ticket screens against the seeded API server. Each test edits the server's JSON
 * data, launches the list screen through its companion factory for rank 1, and waits for rows
 * before checking screen text, dialogs or server data. openFirstTicket gives the consumer a level
 * of rank 1 and opens the first row's detail screen, and confirmUse then accepts the use
 * confirmation. Statuses are compared with rank_ticket_states by index: 0 before use, 1 once in
 * use.
 */
package jp.zalnoria.roco

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.apiError
import jp.zalnoria.roco.component.activity.RankTicketActivity
import jp.zalnoria.roco.component.activity.RankTicketDetailActivity
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.SupportCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class RankTicketTest : RocoTest() {
    private val states get() = app.resources.getStringArray(R.array.rank_ticket_states)

    // The Java screen's factory, as the rank subscription screen calls it (RankTicketActivity.Companion).
    private val factory get() = RankTicketActivity::class.java.getField("Companion").get(null) as RankTicketActivity.Companion

    /** The tickets of a consumer who has a paid level of their rank. */
    private fun openFirstTicket(): Pair<RecyclerView, RankTicketDetailActivity> {
        // The far expiry keeps the rank valid whenever the test runs.
        server.data().getAsJsonArray("consumerRanks").add(JsonParser.parseString("""{"rankId": 1, "level": 1, "expiredAt": "2100-01-01T00:00:00+09:00"}"""))
        val list = launch<RankTicketActivity>(factory.createIntent(app, 1)).findViewById<RecyclerView>(R.id.recycler_rank_tickets)
        waitFor("the rank's tickets") { list.adapter?.itemCount == 2 }
        list.row(0).performClick()
        // nextStarted skips started intents without a component, so this launches the detail
        // screen that the row click opened.
        return list to launch(nextStarted())
    }

    private fun confirmUse(detail: RankTicketDetailActivity) {
        detail.findViewById<View>(R.id.button_use).performClick()
        // The positive button can only be tapped once this dialog is the latest one shown.
        waitFor("the confirmation") { dialogShows(app.getString(R.string.rank_ticket_using_alert_message)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun usingATicketStartsItsUseOnTheServerTheScreenAndTheList() {
        val (list, detail) = openFirstTicket()
        confirmUse(detail)
        waitFor("the ticket in use") { detail.findViewById<TextView>(R.id.text_rank_ticket_status).text == states[1] }
        assertFalse(detail.findViewById<View>(R.id.button_use).isEnabled)
        // The server's data must show the use too, with its count at 1, not just the screen.
        assertEquals(1, server.data().getAsJsonArray("rankTickets")[0].asJsonObject["usedRankTicket"].asJsonObject["count"].asInt)
        // The list row is a separate view from the detail screen, so it needs its own wait to
        // reach the in-use state.
        waitFor("the list to hear of it") { list.row(0).findViewById<TextView>(R.id.text_rank_ticket_status).text == states[1] }
    }

    @Test
    fun aTicketsLimitReadsAsItsCycle() {
        server.data().getAsJsonArray("consumerRanks").add(JsonParser.parseString("""{"rankId": 1, "level": 1, "expiredAt": "2100-01-01T00:00:00+09:00"}"""))
        val limit = server.data().getAsJsonArray("rankTickets")[0].asJsonObject["consumerLimit"].asJsonObject
        // Each pass changes the same limit object and then launches a fresh list, so each screen
        // reads the cycle set just before it.
        val texts = listOf("DAY", "MONTH", "YEAR").map { cycle ->
            limit.addProperty("limitCycle", cycle)
            val list = launch<RankTicketActivity>(factory.createIntent(app, 1)).findViewById<RecyclerView>(R.id.recycler_rank_tickets)
            waitFor("the rank's tickets") { list.adapter?.itemCount == 2 }
            list.row(0).findViewById<TextView>(R.id.text_rank_ticket_limit).text.toString()
        }
        assertEquals(listOf("毎日2回まで", "毎月2回まで", "毎年2回まで"), texts)
    }

    @Test
    fun aTicketUsedUpMeanwhileIsRefused() {
        val (_, detail) = openFirstTicket()
        val used = JsonObject().apply {
            addProperty("count", 2)
            addProperty("expiredAt", "2024-01-01T00:00:00+09:00")
        }
        // The ticket is used up on the server only after the detail screen showed it as usable.
        server.data().getAsJsonArray("rankTickets")[0].asJsonObject.add("usedRankTicket", used)
        confirmUse(detail)
        waitFor("the refusal") { dialogShows(app.getString(R.string.error_api, SupportCode.B023.name)) }
        // After the refusal, the status stays at the unused state.
        assertEquals(states[0], detail.findViewById<TextView>(R.id.text_rank_ticket_status).text)
    }

    @Test
    fun ticketsAreRefusedToAConsumerWithoutAPaidRank() {
        // No consumerRanks entry is added here, so the consumer has no paid rank.
        launch<RankTicketActivity>(factory.createIntent(app, 1))
        waitFor("the refusal") { dialogShows(app.getString(R.string.error_api, SupportCode.B024.name)) }
        // A direct API call is refused with the matching error code.
        assertEquals(ApiErrorCode.NoAuthorityToUseRankTicket, apiError(ApiClient.rankService.useRankTicket(901).execute())!!.code)
        // Neither refusal records a use.
        assertTrue(server.data().getAsJsonArray("rankTickets")[0].asJsonObject["usedRankTicket"].isJsonNull)
    }
}
