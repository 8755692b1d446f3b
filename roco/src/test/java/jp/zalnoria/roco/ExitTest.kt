package jp.zalnoria.roco

import android.widget.Button
import com.google.gson.Gson
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.response.ApiErrorResponse
import jp.zalnoria.roco.component.activity.ExitActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.IntroductoryFunction
import jp.zalnoria.roco.define.SupportCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL
import java.net.HttpURLConnection

class ExitTest : RocoTest() {

    @Test
    fun exitStepWithdrawsTheConsumer() {
        AppConfig.set(AppConfig.get().copy(introductoryFunctions = listOf(IntroductoryFunction.Exit)))
        val exit = launch<ExitActivity>(startApp())
        exit.findViewById<Button>(R.id.button_next).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(server.data().get("consumer").isJsonNull)

        // The consumer is gone: the API's error names the code whose support code the app shows.
        val connection = URL("http://127.0.0.1:${server.port()}/consumer/profile").openConnection() as HttpURLConnection
        assertEquals(404, connection.responseCode)
        val error = Gson().fromJson(connection.errorStream.reader(), ApiErrorResponse::class.java).apiError!!
        assertEquals(ApiErrorCode.ResourceNotFound, error.code)
        assertEquals(SupportCode.B004, error.code.supportCode)
    }
}
