/*
 * Robolectric tests of the version, restore, profile and developer screens, each run against a
 * freshly booted stub API server. Some tests sign in through TallevelRobolectric, others write the
 * member code straight into SharedPreferencesManager so the screen has something to show. The
 * restore test starts RestoreActivity for a result from MainActivity and later hands the result
 * back by hand, because the two activities are built separately and nothing passes results between
 * them. Screen text is read with TallevelRobolectric.texts in view order.
 */
package jp.tallevel.app

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.develop.CustomDevelopActivity
import jp.tallevel.app.profile.CustomProfileActivity
import jp.tallevel.app.sidemenu.ui.common.SideMenuCommonActive
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.ui.version.kotlin.VersionActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.membership.ui.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.tallevel.TallevelApiServer

/** Version, restore, profile, developer menu. */
@RunWith(RobolectricTestRunner::class)
class MemberScreensTest {
    private lateinit var server: TallevelApiServer

    @Before
    fun boot() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun versionRowOfTheAppMenuShowsVersionsMemberCodeAndLicense() {
        // The version screen reads this code and shows it as "1001".
        SharedPreferencesManager.instance.userCode = "1001"
        val menu = Robolectric.buildActivity(SideMenuCommonActive::class.java, SideMenuCommonActive.createIntent("アプリについて")).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id.recyclerView)
        // Layout is needed so the list creates view holders for the click below.
        list.measure(0, 0)
        list.layout(0, 0, 600, 3000)
        // The first text is the toolbar title, so the rows are the five after it.
        assertEquals(listOf("アプリについて", "サービス利用規約", "プライバシーポリシー", "ヘルプ・使い方", "その他アプリについて", "バージョン情報"),
            TallevelRobolectric.texts(menu))
        // Row positions start after the title: position 4 is "バージョン情報", which starts
        // VersionActivity.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()

        val version = Robolectric.buildActivity(VersionActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = TallevelRobolectric.texts(version)
        // Only the first four texts are compared: title, app name, version line and member code.
        assertEquals(listOf("バージョン情報", "tallevel", "バージョン 1.0.0（3.0.0）", "1001"), texts.take(4))
        // The license text is expected to be the last text on the screen.
        assertTrue(texts.last().startsWith("This application uses the following open source software."))
    }

    @Test
    fun restoreTakesTheMembershipOverAndRestartsTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup().get()
        // Started for a result so the shadow records the request, whose intent is needed later to
        // deliver the result back.
        main.startActivityForResult(RestoreActivity.createIntentForSideMenu(), RestoreActivity.REQUEST_CODE)
        val request = shadowOf(main).nextStartedActivityForResult
        val restore = Robolectric.buildActivity(RestoreActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("会員データの復旧", TallevelRobolectric.texts(restore).first())

        restore.findViewById<EditText>(R.id.code).setText("1001")
        restore.findViewById<EditText>(R.id.pin).setText("0000")
        // The first attempt uses PIN "0000"; it must end in an AlertDialogFragment and leave the
        // device unauthorized.
        restore.findViewById<View>(R.id.restoreButton).performClick()
        TallevelRobolectric.waitUntil { restore.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        assertFalse(AccountManager.isAuthorized())

        restore.findViewById<EditText>(R.id.pin).setText("4321")
        // One second of main-looper time passes before the second tap with PIN "4321".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        restore.findViewById<View>(R.id.restoreButton).performClick()
        TallevelRobolectric.waitUntil { restore.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(restore).resultCode)
        // The first seeded member's token must now be the stored access token, with the account
        // status set to REGULAR.
        val member = server.data().getAsJsonArray("members")[0].asJsonObject
        assertEquals(member["token"].asString, SharedPreferencesManager.instance.userAuthorization!!.accessToken)
        assertEquals(AccountStatus.REGULAR, SharedPreferencesManager.instance.accountStatus)

        // Handing RESULT_OK back to MainActivity makes it finish and start a fresh MainActivity.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileAfterTheWalkthroughShowsTheProfilePage() {
        val profile = Robolectric.buildActivity(CustomProfileActivity::class.java, ProfileActivity.createIntent(true, "プロフィール")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("プロフィール", TallevelRobolectric.texts(profile).first())
        // The WebView is taken as the first child of the content view.
        val page = profile.findViewById<View>(R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }
        // createIntent(true, ...) shows up as is_first=true on the loaded profile URL.
        assertEquals("http://127.0.0.1:18310/web/profile?is_first=true", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun developerMenuClearsTheMemberData() {
        TallevelRobolectric.signIn("token-1001")
        SharedPreferencesManager.instance.userCode = "1001"
        val develop = Robolectric.buildActivity(CustomDevelopActivity::class.java, CustomDevelopActivity.createIntent()).setup().get()
        // The row opens a confirmation dialog; only its positive button clears the data and
        // finishes the activity.
        develop.findViewById<View>(R.id.message1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(develop.isFinishing)
        assertFalse(AccountManager.isAuthorized())
        assertNull(SharedPreferencesManager.instance.userCode)
        assertEquals(AccountStatus.GUEST, SharedPreferencesManager.instance.accountStatus)
    }
}
