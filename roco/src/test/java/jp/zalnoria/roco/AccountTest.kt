/*
 * Drives the account screens end to end under Robolectric. Each test opens an activity, types into
 * its validated fields, taps buttons and answers dialogs. It then checks the next started intent,
 * the consumer record held by the server, the stored preferences and the session. Screens reached
 * through a button are taken with nextStarted and opened with open, so each step depends on the
 * previous tap having started its intent. Sign-in accounts come from createAccount, and their
 * mailed codes from CognitoUserPool.mailbox.
 */
package jp.zalnoria.roco

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import java.time.Duration
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.AuthenticationSignInActivity
import jp.zalnoria.roco.component.activity.AuthenticationSignUpActivity
import jp.zalnoria.roco.component.activity.AuthenticationSignUpConfirmationActivity
import jp.zalnoria.roco.component.activity.InitializationActivity
import jp.zalnoria.roco.component.activity.InitialRestorationInfoActivity
import jp.zalnoria.roco.component.activity.RegistrationEntryActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.view.ValidationTextInputLayout
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.CompletionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The member's account: profile registration and editing, restore, sign-in, sign-up, password reset, the push
 * setting and the account, app setting and app info functions.
 */
class AccountTest : RocoTest() {
    /**
     * The domain the tests expect on an external login after sign-in; the sign-out test also seeds
     * it.
     */
    private val domain = "cognito-idp.ap-northeast-1.amazonaws.com/ap-northeast-1_roco"

    /** Starts [intent]'s screen and lets its bindings run. */
    private fun <T : Activity> open(intent: Intent): T = launch<T>(intent).also { settle() }

    /**
     * Advances the main looper by 50 ms and runs what is due, so posted UI work such as bindings
     * and error text is done before the views are read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
    }

    /**
     * Fills the edit text inside the validated layout; the test fails at once if the layout holds
     * none.
     */
    private fun Activity.type(id: Int, text: String) {
        findViewById<ValidationTextInputLayout>(id).editText!!.setText(text)
    }

    /**
     * The error text the layout shows, or null when it shows none.
     */
    private fun Activity.error(id: Int): String? = findViewById<ValidationTextInputLayout>(id).error?.toString()

    /** Waits for a dialog showing [message], then taps its button [button]. */
    private fun answerDialog(message: String, button: Int = android.R.id.button1) {
        // The latest dialog must be showing and carry exactly this message; a stale dialog or one
        // with other text keeps the wait going.
        waitFor("a dialog saying $message") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        }
        // button1 is the dialog's positive button; the app setting test passes button2 to press
        // the negative one.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    /**
     * The consumer object in the server's data; tests seed it before opening a screen and read it
     * after a save.
     */
    private fun consumer() = server.data().getAsJsonObject("consumer")

    /**
     * Opens sign-in directly; with an email and password given, the tests expect the screen to
     * sign in and finish on its own.
     */
    private fun signInScreen(email: String? = null, password: String? = null): AuthenticationSignInActivity =
        open(AuthenticationSignInActivity.launcher.createIntent(app, email, password))

    /**
     * Types both fields and taps sign in; the caller answers whatever dialog follows.
     */
    private fun signIn(email: String, password: String): AuthenticationSignInActivity = signInScreen().apply {
        type(R.id.layout_email, email)
        type(R.id.layout_password, password)
        click(R.id.button_sign_in)
    }

    @Test
    fun registrationStepSavesTheProfileAndGoesOn() {
        // Marks each introductory step before registration as completed; takeWhile stops at the
        // registration step itself, so starting the app lands on the registration entry.
        for (info in AppConfig.get().getIntroductoryFunctionInfos().takeWhile { it.activity.completionEvent() != CompletionEvent.RegistrationIsCompleted }) {
            AppPreferences.markCompleted(app, info.activity.completionEvent())
        }
        // A link started the first run: it is handed on past the registration.
        val link = Uri.parse("seims://message")
        // The launch intent carries the link, which must come back as the data of the intent
        // started after saving.
        val entry = open<RegistrationEntryActivity>(startApp(link))
        entry.type(R.id.input_user_name, "hanako")
        // Katakana passes the kana field, while the hiragana in the next test gets a katakana
        // error.
        entry.type(R.id.input_last_name_kana, "ヤマダ")
        entry.type(R.id.input_email, "hanako@example.com")
        entry.click(R.id.button_confirm)
        // Confirm leads to a confirmation screen, and the profile is stored from its save button.
        val confirmation = open<Activity>(nextStarted())
        confirmation.click(R.id.button_save)
        val next = nextStarted()
        // After saving, the first-run link is passed on to the restore info step, the typed fields
        // are stored on the server and registration counts as completed.
        assertEquals(InitialRestorationInfoActivity::class.java.name, next.component!!.className)
        assertEquals(link, next.data)
        assertEquals("hanako", consumer().get("userName").asString)
        assertEquals("ヤマダ", consumer().get("lastNameKana").asString)
        assertTrue(AppPreferences.isCompleted(app, CompletionEvent.RegistrationIsCompleted))
    }

    @Test
    fun profileFormRefusesWhatItsRulesRefuse() {
        val entry = open<RegistrationEntryActivity>(RegistrationEntryActivity.createIntent(app))
        // Each input breaks one rule: hiragana in the kana field, a hyphenated post code where
        // seven plain digits are needed, five digits for a phone number, an email with no dot
        // after the at sign, and a space in the display name. The user name is left empty.
        entry.type(R.id.input_last_name_kana, "やまだ")
        entry.type(R.id.input_post_code, "100-0001")
        entry.type(R.id.input_phone_number, "12345")
        entry.type(R.id.input_email, "hanako@example")
        entry.type(R.id.input_display_name, "はな こ")
        entry.click(R.id.button_confirm)
        settle()
        // Post code, phone and email share the default-value message, while required, katakana and
        // white space each have their own.
        assertEquals(app.getString(R.string.input_error_required), entry.error(R.id.input_user_name))
        assertEquals(app.getString(R.string.input_error_katakana), entry.error(R.id.input_last_name_kana))
        assertEquals(app.getString(R.string.input_error_default_value), entry.error(R.id.input_post_code))
        assertEquals(app.getString(R.string.input_error_default_value), entry.error(R.id.input_phone_number))
        assertEquals(app.getString(R.string.input_error_default_value), entry.error(R.id.input_email))
        assertEquals(app.getString(R.string.input_error_white_space), entry.error(R.id.input_display_name))
        // No screen starts while any field is in error.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun profileFunctionShowsAndSavesTheProfile() {
        // Seeded before the function opens, so the form's first load shows it.
        consumer().addProperty("userName", "taro")
        val function = openFunction(Function.ConsumerProfileEditing)
        // The form fills asynchronously, so the test waits for the seeded name instead of reading
        // it at once.
        waitFor("the profile") { function.findViewById<ValidationTextInputLayout>(R.id.input_user_name).text == "taro" }
        function.type(R.id.input_email, "taro@example.com")
        function.type(R.id.input_post_code, "1000001")
        // The save control is matched by both id and label, so another view with the same id
        // cannot be taken for it.
        val save = function.window.decorView.allViews().first { it.id == R.id.string_right1 && (it as TextView).text == app.getString(R.string.consumer_profile_editing_save) }
        save.performClick()
        // A JSON null email is ruled out first, because asString fails on JsonNull.
        waitFor("the saved profile") { consumer().get("email").let { !it.isJsonNull && it.asString == "taro@example.com" } }
        assertEquals("1000001", consumer().get("postCode").asString)
        // The form keeps showing what was saved.
        waitFor("the save to end") { save.isEnabled }
        settle()
        assertEquals("taro@example.com", function.findViewById<ValidationTextInputLayout>(R.id.input_email).text)
    }

    @Test
    fun restorationTakesOverTheAccountOfNumberAndPin() {
        // The restore screen opens from the account setting function and first shows this
        // account's restore number.
        openFunction(Function.AccountSetting).click(R.id.button_restoration)
        val restoration = open<Activity>(nextStarted())
        waitFor("this account's restore number") { restoration.findViewById<TextView>(R.id.text_restore_number).text.toString() == "1234567890" }
        // Page 1 of the pager holds the number and PIN entry.
        restoration.findViewById<android.support.v4.view.ViewPager>(R.id.pager).currentItem = 1
        restoration.type(R.id.number_layout, "2000000001")
        restoration.type(R.id.pin_layout, "2001")
        restoration.click(R.id.button_restore)
        // Restoring asks for confirmation first and then reports completion; both dialogs are
        // accepted.
        answerDialog(app.getString(R.string.consumer_restoration_confirmation_message))
        answerDialog(app.getString(R.string.restore_consumer_completion_dialog_message))
        // The app restarts from initialization as consumer 2001. The agreement step must be done
        // again, while location permission stays completed.
        assertEquals(InitializationActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(2001, consumer().get("id").asInt)
        assertFalse(AppPreferences.isCompleted(app, CompletionEvent.AgreementIsCompleted))
        assertTrue(AppPreferences.isCompleted(app, CompletionEvent.LocationPermissionIsCompleted))
    }

    @Test
    fun restorationRefusesUnknownDisabledAndMalformedNumbers() {
        openFunction(Function.AccountSetting).click(R.id.button_restoration)
        val restoration = open<Activity>(nextStarted())
        restoration.findViewById<android.support.v4.view.ViewPager>(R.id.pager).currentItem = 1
        // Each pair is a restore number and the error the server's answer must produce: not found
        // for one, disabled for the other. A confirmation comes first each time.
        for ((number, message) in listOf("2000000009" to R.string.consumer_restoration_resource_not_found_error_message,
                "2000000002" to R.string.consumer_restoration_is_disabled_error_message)) {
            restoration.type(R.id.number_layout, number)
            restoration.type(R.id.pin_layout, "2002")
            restoration.click(R.id.button_restore)
            answerDialog(app.getString(R.string.consumer_restoration_confirmation_message))
            answerDialog(app.getString(message))
        }
        // Nine digits break the ten-digit restore number rule and give a field error.
        restoration.type(R.id.number_layout, "123456789")
        restoration.click(R.id.button_restore)
        assertEquals(app.getString(R.string.input_error_restore_number), restoration.error(R.id.number_layout))
        // After all three refusals the consumer is still 1001.
        assertEquals(1001, consumer().get("id").asInt)
    }

    @Test
    fun signInLinksTheAccountAndReturnsOk() {
        // An account that can sign in with this email and password.
        createAccount("sign-in@example.com", "Secret-1")
        openFunction(Function.AccountSetting).click(R.id.button_sign_in)
        val signIn = open<AuthenticationSignInActivity>(nextStarted())
        signIn.type(R.id.layout_email, "sign-in@example.com")
        signIn.type(R.id.layout_password, "Secret-1")
        signIn.click(R.id.button_sign_in)
        // Success finishes the screen with RESULT_OK and marks the session signed in.
        waitFor("the signed-in result") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertTrue(AppSession.isSignedIn(app))
        // The server's consumer gains an external login with the expected domain, and its
        // externalId is the sub claim of the stored id token.
        val login = consumer().getAsJsonArray("consumerExternalLogins")[0].asJsonObject
        assertEquals(domain, login.get("domain").asString)
        assertEquals(AppSession.getClaim(AppPreferences.getString(app, "id_token"), "sub"), login.get("externalId").asString)
    }

    @Test
    fun signInRefusesUnknownUserWrongPasswordAndUnconfirmedUser() {
        createAccount("refused@example.com", "Secret-1")
        createAccount("unconfirmed@example.com", "Secret-1", confirmed = false)
        // An unknown user, a wrong password and an unconfirmed user each get their own dialog.
        // Only the unconfirmed one goes on to another screen, with its email in the Email extra.
        // None of them signs in.
        signIn("nobody@example.com", "Secret-1")
        answerDialog(app.getString(R.string.authentication_error_user_not_found))
        signIn("refused@example.com", "Wrong-1")
        answerDialog(app.getString(R.string.authentication_error_not_authorized))
        signIn("unconfirmed@example.com", "Secret-1")
        answerDialog(app.getString(R.string.authentication_error_user_not_confirmed))
        assertEquals("unconfirmed@example.com", nextStarted().getStringExtra("Email"))
        assertFalse(AppSession.isSignedIn(app))
    }

    @Test
    fun signUpConfirmsTheEmailedCodeAndSignsIn() {
        // Sign-up is reached from the sign-in screen.
        signInScreen().click(R.id.button_sign_up)
        val signUp = open<Activity>(nextStarted())
        signUp.type(R.id.layout_email, "new@example.com")
        signUp.type(R.id.layout_password, "Secret-1")
        signUp.type(R.id.layout_password_confirmation, "Secret-1")
        signUp.click(R.id.button_send_email)
        answerDialog(app.getString(R.string.authentication_code_sent_alert_message))
        val confirmation = open<Activity>(nextStarted())
        // The code to confirm is the one mailed to the new address.
        confirmation.type(R.id.layout_code, CognitoUserPool.mailbox["new@example.com"]!!)
        confirmation.click(R.id.button_confirm)
        answerDialog(app.getString(R.string.authentication_code_confirmed_alert_message))
        // Confirming leads to a sign-in screen that signs in by itself and finishes with
        // RESULT_OK.
        val signIn = open<Activity>(nextStarted())
        waitFor("the automatic sign-in") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
    }

    @Test
    fun signUpRefusesTakenEmailMismatchWrongAndReplacedCodes() {
        createAccount("taken@example.com", "Secret-1")
        val signUp = open<Activity>(AuthenticationSignUpActivity.FACTORY.createIntent(app))
        signUp.type(R.id.layout_email, "taken@example.com")
        signUp.type(R.id.layout_password, "Secret-1")
        // The password confirmation mismatch is caught on the form; once it matches, the taken
        // email fails with its own dialog.
        signUp.type(R.id.layout_password_confirmation, "Secret-2")
        signUp.click(R.id.button_send_email)
        assertEquals(app.getString(R.string.authentication_password_difference_error_message), signUp.error(R.id.layout_password_confirmation))
        signUp.type(R.id.layout_password_confirmation, "Secret-1")
        signUp.click(R.id.button_send_email)
        answerDialog(app.getString(R.string.authentication_error_username_exists))

        createAccount("codes@example.com", "Secret-1", confirmed = false)
        val firstCode = CognitoUserPool.mailbox["codes@example.com"]!!
        val confirmation = open<Activity>(AuthenticationSignUpConfirmationActivity.FACTORY.createIntent(app, "codes@example.com", null))
        // Picks a code sure to differ from the mailed one: if the code is 000000, 000001 is typed,
        // otherwise 000000.
        confirmation.type(R.id.layout_code, if (firstCode == "000000") "000001" else "000000")
        confirmation.click(R.id.button_confirm)
        answerDialog(app.getString(R.string.authentication_error_code_mismatch))
        // Resending replaces the code, so the first code then counts as expired.
        confirmation.click(R.id.button_resend_email)
        answerDialog(app.getString(R.string.authentication_code_resent_alert_message))
        confirmation.type(R.id.layout_code, firstCode)
        confirmation.click(R.id.button_confirm)
        answerDialog(app.getString(R.string.authentication_error_expired_code))
    }

    @Test
    fun passwordResetSetsTheNewPasswordAndReturnsToSignIn() {
        createAccount("forgot@example.com", "Secret-1")
        // Password reset starts from sign-in; after the code-sent dialog, the code and the new
        // password are typed on the same screen.
        signInScreen().click(R.id.button_password_initialization)
        val reset = open<Activity>(nextStarted())
        reset.type(R.id.layout_email, "forgot@example.com")
        reset.click(R.id.button_send_email)
        answerDialog(app.getString(R.string.authentication_code_sent_alert_message))
        settle()
        reset.type(R.id.layout_code, CognitoUserPool.mailbox["forgot@example.com"]!!)
        reset.type(R.id.layout_password, "Renewed-1")
        reset.type(R.id.layout_password_confirmation, "Renewed-1")
        reset.click(R.id.button_reset)
        answerDialog(app.getString(R.string.authentication_password_reset_alert_message))
        // Reset hands back to sign-in with the email filled in and no password.
        val signInIntent = nextStarted()
        assertEquals("forgot@example.com", signInIntent.getStringExtra("Email"))
        assertNull(signInIntent.getStringExtra("Password"))
        // Signing in with the new password must succeed, which shows the reset took effect.
        val signIn = signInScreen("forgot@example.com", "Renewed-1")
        waitFor("the sign-in with the new password") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
    }

    @Test
    fun accountSettingSignsOut() {
        // Seeds a linked consumer and a signed-in session, so the screen hides sign-in and offers
        // sign-out.
        consumer().add("consumerExternalLogins", com.google.gson.JsonParser.parseString("[{\"domain\": \"$domain\", \"externalId\": \"x\"}]"))
        AppSession.setSignedIn(app, true)
        val function = openFunction(Function.AccountSetting)
        assertEquals(View.GONE, function.findViewById<View>(R.id.button_sign_in).visibility)
        function.click(R.id.button_sign_out)
        // Sign-out clears the session and the server's external logins, and brings the sign-in
        // button back.
        waitFor("the sign-out") { !AppSession.isSignedIn(app) }
        assertEquals(0, consumer().getAsJsonArray("consumerExternalLogins").size())
        assertEquals(View.VISIBLE, function.findViewById<View>(R.id.button_sign_in).visibility)
    }

    @Test
    fun appSettingSendsThePushSettingAndTurnsBackOffWhenOffline() {
        // A registered token lets the setting create an endpoint that carries it.
        AppSession.registerPushToken(app, "fcm-token")
        val function = openFunction(Function.AppSetting)
        // The push switch is the first row of the window's first ListView.
        val list = function.window.decorView.allViews().filterIsInstance<ListView>().first()
        val endpoint = { server.data().getAsJsonArray("endpoints").firstOrNull()?.asJsonObject }
        // Push starts enabled on the endpoint; one tap turns it off there and keeps the token.
        waitFor("the endpoint") { endpoint()?.get("enabledPush")?.asBoolean == true }
        list.performItemClick(null, 0, 0)
        waitFor("push turned off") { endpoint()?.get("enabledPush")?.asBoolean == false }
        assertEquals("fcm-token", endpoint()!!.get("deviceToken").asString)
        // With no active network, NetworkChecker reports offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Offline, the tap shows an alert, and its negative button is pressed. The stored push
        // preference must end false; reading it with a default of true means a missing key would
        // fail the check.
        list.performItemClick(null, 0, 0)
        answerDialog(app.getString(R.string.app_setting_push_notifications_alert_message), android.R.id.button2)
        assertFalse(app.getSharedPreferences(AppPreferences.preferenceName, Context.MODE_PRIVATE).getBoolean(app.getString(R.string.app_setting_preference_key_push_notifications), true))
    }

    @Test
    fun appInfoShowsTheVersionAndOpensTheTerms() {
        val function = openFunction(Function.AppInfo)
        // The version label must match this exact text.
        assertEquals("バージョン 1.1.0", function.findViewById<TextView>(R.id.text_version).text.toString())
        // The terms button opens WebActivity on the server's static terms page, passed in the
        // WebStruct extra.
        function.click(R.id.button_terms_of_use)
        val web = nextStarted()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1:${server.port()}/static/APP_INFO/TERMS_OF_USE.html", (web.getSerializableExtra("WebStruct") as WebStruct).url)
    }
}
