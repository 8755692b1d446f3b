/*
 * Robolectric tests of the launcher activity and where it leads after its splash. Each test boots
 * the stub API server. launchPastSplash builds the entry activity, checks the splash is shown,
 * advances the main looper by the splash timeout and returns the intent the activity started as it
 * finished. A first run must lead to the walkthrough, whose pages are stepped through, and a
 * signed-in member must go to the main screen.
 */
package jp.tallevel.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.tallevel.TallevelApiServer

/** The launcher's splash leads a first run to the walkthrough, a member to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private lateinit var server: TallevelApiServer

    @Before
    fun startServer() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun launchPastSplash(): Intent {
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java).setup().get()
        assertTrue(entry.findViewById<View>(R.id.rootLayout).isShown)
        // Advancing exactly SPLASH_TIMEOUT milliseconds is enough for the entry activity to finish
        // and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeepLinkEntryPointActivity.SPLASH_TIMEOUT))
        assertTrue(entry.isFinishing)
        return shadowOf(entry).nextStartedActivity
    }

    @Test
    fun firstRunGoesThroughSplashToTheWalkthrough() {
        // The login deep-link module must already be registered with UriPageMoveManager when the
        // application starts.
        assertTrue(UriPageMoveManager.containsUriModelListener(LoginDeeplinkModule::class.java))
        val next = launchPastSplash()
        assertEquals(WalkThroughActivity::class.java.name, next.component!!.className)

        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, next).setup().get()
        val pager = walkThrough.findViewById<ViewPager2>(R.id.container)
        val button = walkThrough.findViewById<Button>(R.id.nextButton)
        // Five pages, so the last index is 4.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals("次へ", button.text.toString())
        button.performClick()
        // The first click is awaited until the pager reaches page 1.
        TallevelRobolectric.waitUntil { pager.currentItem == 1 }
        // Three more clicks, each followed by 300 ms of looper time, move the pager from 1 to 4.
        repeat(3) { button.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        assertEquals(4, pager.currentItem)
        // On the last page the next button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, button.visibility)
    }

    @Test
    fun returningMemberGoesStraightToTheMainScreen() {
        // With a stored token the splash must lead to MainActivity rather than the walkthrough.
        TallevelRobolectric.signIn("token-1001")
        val next = launchPastSplash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The synchronize call must already be on the server's log when the splash ends.
        assertTrue(server.log.contains("POST /v1/synchronize"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The main screen opens on the contents tab, labelled "ホーム".
        assertEquals(R.id.menu_contents, main.bindingForTesting.bottomNavigation.selectedItemId)
        assertTrue(TallevelRobolectric.texts(main).contains("ホーム"))
    }
}
