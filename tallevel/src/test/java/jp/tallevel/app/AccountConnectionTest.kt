/*
 * Drives the login screen against the stubbed API server booted from the seed file. fillIn types
 * the member code and password and picks the birth date in the shown DatePickerDialog; logIn
 * advances the main looper one second and taps the button. The tests then wait for dialogs and
 * check the stored access token and the server's member record. A push token is given before the
 * screen opens, so the login can send it to the server, which is stopped after each test.
 */
package jp.tallevel.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.tallevel.TallevelApiServer

/** The login screen signs a member in with member code, password and birth date. */
@RunWith(RobolectricTestRunner::class)
class AccountConnectionTest {
    private lateinit var server: TallevelApiServer
    private lateinit var screen: AccountConnectionActivity

    @Before
    fun open() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        LoginTestSupport.givePushToken("push-1001")
        screen = Robolectric.buildActivity(AccountConnectionActivity::class.java, MyApplication.instance.activityLocator.accountConnectionIntent).setup().get()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The month is zero-based, as DatePickerDialog.updateDate takes it, so (1990, 3, 1) appears as
     * 1990-04-01.
     */
    private fun fillIn(code: String, password: String, year: Int, month: Int, day: Int) {
        screen.findViewById<EditText>(R.id.idEditText).setText(code)
        screen.findViewById<EditText>(R.id.passwordEditText).setText(password)
        screen.findViewById<View>(R.id.birthDate).performClick()
        // Idling lets the dialog show before single() picks it; single() fails if no picker or
        // more than one is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().single()
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The chosen date reaches the field only once the looper has run after the positive
        // button.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun logIn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.registerButton).performClick()
    }

    @Test
    fun memberLogsInAndGoesToTheMainScreen() {
        assertEquals("ログイン", screen.binding.toolbar.title)
        fillIn("1001", "pass1001", 1990, 3, 1)
        assertEquals("1990-04-01", screen.findViewById<TextView>(R.id.birthDate).text.toString())
        logIn()
        TallevelRobolectric.waitUntil { LoginTestSupport.dialogMessages().contains("ログインしました") }
        assertEquals("token-1001", SharedPreferencesManager.instance.userAuthorization?.accessToken)
        // The member's push token on the server equals the one given before the screen opened, so
        // the login sent it along.
        assertEquals("push-1001", server.data().getAsJsonArray("members")[0].asJsonObject["push_token"].asString)
        // The success dialog comes first and the location-permission explanation second; only
        // after both are confirmed does the screen finish and start MainActivity.
        LoginTestSupport.confirmDialog("ログインしました")
        LoginTestSupport.confirmDialog(screen.getString(R.string.request_location_permission_description))
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingFieldsAndAWrongBirthDateAreRefused() {
        // With nothing filled in, the screen refuses locally: no login request reaches the server
        // and a dialog asks for all three fields.
        logIn()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.log.contains("POST /v1/login"))
        LoginTestSupport.confirmDialog("会員番号とパスワードと生年月日を入力してください")
        // Day 2 instead of 1 makes only the birth date wrong, so the server's refusal keeps the
        // member signed out and the progress overlay hidden again.
        fillIn("1001", "pass1001", 1990, 3, 2)
        logIn()
        TallevelRobolectric.waitUntil { LoginTestSupport.dialogMessages().contains("会員番号、パスワードまたは生年月日が正しくありません") }
        assertFalse(AccountManager.isAuthorized())
        assertEquals(View.GONE, screen.binding.progressLayout.visibility)
    }
}
