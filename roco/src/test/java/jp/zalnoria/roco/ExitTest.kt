/*
 * Checks that the Exit introductory step withdraws the consumer and that the API then answers as
 * for a missing consumer.
 */
package jp.zalnoria.roco

import android.widget.Button
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.apiError
import jp.zalnoria.roco.component.activity.ExitActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.IntroductoryFunction
import jp.zalnoria.roco.define.SupportCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExitTest : RocoTest() {

    @Test
    fun exitStepWithdrawsTheConsumer() {
        // With Exit as the only introductory step, startApp opens ExitActivity.
        AppConfig.set(AppConfig.get().copy(introductoryFunctions = listOf(IntroductoryFunction.Exit)))
        val exit = launch<ExitActivity>(startApp())
        exit.findViewById<Button>(R.id.button_next).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // Withdrawal leaves the consumer entry as JSON null on the server.
        assertTrue(server.data().get("consumer").isJsonNull)

        // The consumer is gone: the API's error names the code whose support code the app shows.
        val response = ApiClient.consumerService.getConsumerProfile().execute()
        // A 404 maps to ResourceNotFound, whose support code is B004.
        assertEquals(404, response.code())
        val error = apiError(response)!!
        assertEquals(ApiErrorCode.ResourceNotFound, error.code)
        assertEquals(SupportCode.B004, error.code.supportCode)
    }
}
