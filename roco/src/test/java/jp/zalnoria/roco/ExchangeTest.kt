/*
 * Checks the exchange rules by opening ExchangeDetailActivity for an exchanger fetched from the
 * API and confirming the exchange. exchange() opens the screen, answers the confirmation and waits
 * for the answer dialog. Between calls the test edits the server's data so that each attempt meets
 * a different refusal or succeeds.
 */
package jp.zalnoria.roco

import android.view.View
import com.google.gson.JsonObject
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.ExchangeActivity
import jp.zalnoria.roco.component.activity.ExchangeDetailActivity
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.model.Exchanger
import org.junit.Assert.assertEquals
import org.junit.Test

class ExchangeTest : RewardsTest() {

    /**
     * The exchanger is read through the API, so it has the server's current fields.
     */
    private fun exchanger(id: Long): Exchanger = ApiClient.exchangeService.getExchanger(id).execute().body()!!.exchanger!!

    /**
     * Ids are 1-based, so id 1 is at index 0.
     */
    private fun serverExchanger(id: Int): JsonObject = server.data().getAsJsonArray("exchangers")[id - 1].asJsonObject

    /**
     * The consumer's stamp cards are keyed by card id as a string.
     */
    private fun consumerCard(): JsonObject = server.data().getAsJsonObject("consumerStampCards").getAsJsonObject("1")

    /** Confirms the exchange of [exchanger] on its detail screen; the dialog that follows shows [answer]. */
    private fun exchange(exchanger: Exchanger, from: ExchangeFrom, mileageId: Long?, stampCardId: Long?, answer: String) {
        val detail = launch<ExchangeDetailActivity>(ExchangeDetailActivity.newIntent(app, exchanger, "pt", mileageId, stampCardId, from))
        detail.showExchangeConfirmation()
        // A checkpoint reward has its own confirmation text.
        dialogShowing(if (from == ExchangeFrom.Checkpoint) "達成特典を受け取りますか？" else "交換後は取り消せません。").tap()
        dialogShowing(answer)
    }

    @Test
    fun refusesWhenOutOfTermOverALimitOrShort() {
        // Needed amount and balance are set on the local object that is passed to the screen.
        val reward = exchanger(1).apply { neededAmount = 500; balance = 1200 }
        exchange(exchanger(4), ExchangeFrom.Point, 1, null, "交換期間外")
        exchange(exchanger(3), ExchangeFrom.Point, 1, null, "交換数の上限")
        // A count of 3 exchanges reaches the per-consumer limit; it is reset to 0 for the attempts
        // that follow.
        serverExchanger(1).addProperty("consumerExchangedCount", 3)
        exchange(reward, ExchangeFrom.Point, 1, null, "交換回数の上限")
        serverExchanger(1).addProperty("consumerExchangedCount", 0)
        server.data().getAsJsonArray("pointBalances")[1].asJsonObject.addProperty("balance", 0)
        // With balances of 0 and 400, the 500 needed is short, and the total afterwards is still
        // 400.
        server.data().getAsJsonArray("pointBalances")[0].asJsonObject.addProperty("balance", 400)
        exchange(reward, ExchangeFrom.Point, 1, null, "ポイントが足りません。")
        assertEquals(400, totalPoints())
        exchange(exchanger(5), ExchangeFrom.Stamp, null, 1, "特典と交換しました。")
        // The first stamp exchange uses up the stamps, so the same exchange is then refused.
        exchange(exchanger(5), ExchangeFrom.Stamp, null, 1, "スタンプが足りません。")
        // Nine stamps are added to fill the card, which makes exchanger 2 refuse.
        repeat(9) { consumerCard().getAsJsonArray("stamps").add(consumerCard().getAsJsonArray("usedStamps")[0]) }
        exchange(exchanger(2), ExchangeFrom.Point, 1, null, "スタンプカードがいっぱいのため交換できません。")
    }

    @Test
    fun aReachedCheckpointIsExchangedOnce() {
        val card = ApiClient.stampService.getStampCards().execute().body()!!.stampCards!!.single()
        val rewards = launch<ExchangeActivity>(ExchangeActivity.createIntent(app, card, ExchangeFrom.Checkpoint, "個"))
        // Four stamps held against a checkpoint at five.
        waitFor("the checkpoint") { rewards.window.decorView.texts().containsAll(listOf("保有 4個", "5個達成ボーナス", "5個")) }
        rewards.window.decorView.tapRow("5個達成ボーナス")
        val detail = launch<ExchangeDetailActivity>(nextStarted())
        waitFor("the shortage") { detail.window.decorView.texts().contains("あと1個必要です") }
        // While one stamp is missing the exchange button is disabled.
        assertEquals(false, detail.findViewById<View>(R.id.button_exchange).isEnabled)

        // One more stamp brings the card to five, reaching the checkpoint.
        consumerCard().getAsJsonArray("stamps").add(consumerCard().getAsJsonArray("stamps")[0])
        val reached = exchanger(6).apply { neededAmount = 5; balance = 5 }
        exchange(reached, ExchangeFrom.Checkpoint, null, 1, "達成特典を受け取りました。")
        assertEquals(1250, totalPoints())
        // A checkpoint reward can be received only once.
        exchange(reached, ExchangeFrom.Checkpoint, null, 1, "この達成特典はすでに受け取っています。")
    }
}
