/*
 * Checks the login bonus. The first login of the day shows its dialog and adds its points once. A
 * later resume records another login without a second bonus. When the configuration turns the
 * bonus off, no login is posted at all.
 */
package jp.zalnoria.roco

import jp.zalnoria.roco.component.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginBonusTest : RewardsTest() {

    @Test
    fun theDaysFirstLoginGrantsItsBonusOnce() {
        completeIntroduction()
        // setup takes the activity to the resumed state, so the later pause().resume() repeats the
        // resume that posts a login.
        val home = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup()
        dialogShowing("ログイン1日目\nログイン1日目 10ptを獲得しました。").tap()
        // 1210 is the seed's total plus the 10pt granted by the dialog's bonus.
        assertEquals(1210, totalPoints())

        home.pause().resume()
        waitFor("a second login") { server.log.count { it == "POST /login-bonus-logins" } == 2 }
        // The sleep and the looper idle give a second bonus dialog time to appear before the test
        // asserts that none is showing.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("no second bonus the same day", ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1210, totalPoints())
    }

    @Test
    fun noLoginIsRecordedWhenTheSettingsTurnTheBonusOff() {
        AppConfig.set(AppConfig.get().copy(loginBonusIsEnabled = false))
        completeIntroduction()
        launch<MainActivity>(startApp())
        // GET /message-state serves as the sign that the home's start-up calls have run, so a
        // login post would already be logged by then.
        waitFor("the home's checks") { server.log.contains("GET /message-state") }
        assertFalse(server.log.contains("POST /login-bonus-logins"))
    }
}
