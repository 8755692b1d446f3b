/*
 * Robolectric test that logs out of the point card from its row in the main screen's drawer. It
 * builds on PointSdkTestCase, which supplies logIn for the point SDK. The API server is booted
 * inside the test and stopped afterwards. The test logs in to both the app and the point card and
 * cycles the activity so the drawer is built. It then taps the row's logout button, confirms the
 * dialog and waits until the SDK is logged out and the button is disabled.
 */
package jp.tallevel.app

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import jp.co.valvilio.pointpartner.fendadex.PointSdkTestCase
import jp.co.valvilio.pointpartner.fendadex.RPCManager
import jp.tallevel.app.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.tallevel.TallevelApiServer

/** Logging out of the point card from the drawer's row. */
@RunWith(RobolectricTestRunner::class)
class PointCardLogoutTest : PointSdkTestCase() {
    private lateinit var server: TallevelApiServer

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun drawerRowLogsOutOfThePointCard() {
        server = TallevelRobolectric.boot("tallevel-seed.json")
        TallevelRobolectric.signIn("token-1001")
        logIn("taro", "pass1234")
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
        // The cycle back to the foreground makes the drawer build its rows with the point card
        // already logged in.
        controller.pause().stop().restart().start().resume()
        val main = controller.get()
        val list = main.bindingForTesting.navMenuItems
        // More than four items are needed for position 4 to exist.
        TallevelRobolectric.waitUntil { (list.adapter?.itemCount ?: 0) > 4 }
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        // Position 4 is the point card logout row; its button is enabled only while logged in.
        val logout = list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<Button>(R.id.logoutButton)
        assertTrue(logout.isEnabled)

        logout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TallevelRobolectric.waitUntil { !RPCManager.isLoggedIn() }
        TallevelRobolectric.waitUntil {
            // Laying out again inside the wait makes the list rebind the row so the button
            // reflects the new login state.
            list.layout(0, 0, 600, 2000)
            !list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<Button>(R.id.logoutButton).isEnabled
        }
        assertFalse(RPCManager.isLoggedIn())
    }
}
