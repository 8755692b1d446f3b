/*
 * Tests the shop screens on Robolectric: the shop tab's search form and list, the nearby list fed
 * by a faked GPS fix, the shop detail with its map link and clip toggle, and the error for an
 * unknown shop id. Each test drives real views with touches, clicks and typed text, then waits on
 * view state, because the screens load asynchronously. The names, addresses and coordinates
 * expected are those of the test data the screens load.
 */
package jp.zalnoria.roco

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.ShopActivity
import jp.zalnoria.roco.component.activity.ShopDetailActivity
import jp.zalnoria.roco.define.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShopFunctionsTest : ContentTest() {

    @Test
    fun shopTabSearchesByKeywordAndAttributesAndGoesBackToTheForm() {
        val function = openFunction(Function.Shop)
        val list = recycler(function)
        assertEquals(listOf("駅前店", "港店", "横浜店"), titles(list, 3))
        val conditions = function.findViewById<ViewGroup>(R.id.layout_conditions)
        // the selectable groups: 設備 (up to 2 of 3) and 駐車場; the unavailable one is left out
        waitFor("the attributes") { conditions.childCount == 6 }
        // dragged up on the default screen, the form scrolls away with the list and the shops show under it
        val screen = function.window.decorView
        // One down time is shared by every event so they form one gesture; the moves are 20 ms
        // apart (0, 20, 40, 60) and the up comes at 80, a 300-pixel upward drag from y=400 to
        // y=100.
        val time = SystemClock.uptimeMillis()
        for ((i, y) in listOf(400f, 300f, 200f, 100f).withIndex()) {
            screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 160f, y, 0))
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 160f, 100f, 0))
        // getLocationInWindow fills [x, y], so index 1 is the row's top; top plus height within
        // the window height means the row is fully on screen, and a missing child counts as not
        // yet.
        waitFor("the first shop on the screen") { list.getChildAt(0)?.let { IntArray(2).apply(it::getLocationInWindow)[1] + it.height <= screen.height } == true }
        assertEquals("駅前店", text(list.getChildAt(0), R.id.title))
        val boxes = (0 until conditions.childCount).map { conditions.getChildAt(it) }.filterIsInstance<CheckBox>()
        boxes.take(3).forEach { it.isChecked = true }
        // Checking three boxes leaves only the first two checked, because the third pick is
        // refused.
        assertEquals(listOf(true, true, false), boxes.take(3).map { it.isChecked })

        // All three shop names contain 店, so the keyword alone keeps all three; the one attribute
        // left checked is what drops 横浜店 below.
        boxes[1].isChecked = false
        function.findViewById<EditText>(R.id.edit_keyword).setText("店")
        function.findViewById<Button>(R.id.button_search).performClick()
        // The search starts a new ShopActivity; that intent is launched here to see the results.
        val results = launch<ShopActivity>(nextStarted())
        assertEquals(listOf("駅前店", "港店"), titles(recycler(results), 2))

        (recycler(results).rootView.findViewById<ViewGroup>(R.id.header).getChildAt(0) as Button).performClick()
        assertTrue(results.isFinishing)
    }

    @Test
    fun nearbyShopsComeNearestFirstWithinTheSettingsDistance() {
        // Permission, an enabled GPS provider and a last known fix are all set before launch, so
        // the list has a position to measure from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6800
            longitude = 139.7660
        })
        val screen = launch<ShopActivity>(ShopActivity.createIntent(app))
        val list = recycler(screen)
        assertEquals(listOf("駅前店"), titles(list, 1))
        // From 35.6800,139.7660 to the shop's 35.6812,139.7671: 0.0012° of latitude is about 133
        // m, 0.0011° of longitude at this latitude about 99 m, and sqrt(133² + 99²) ≈ 166.
        assertEquals("166m", text(row(list, 0), R.id.subtitle))
    }

    @Test
    fun shopDetailShowsTheShopAndClipsIt() {
        val detail = launch<ShopDetailActivity>(ShopDetailActivity.createIntent(app, 1))
        val root = detail.window.decorView
        waitFor("the shop") { text(root, R.id.text_name) == "駅前店" }
        val details = root.findViewById<ViewGroup>(R.id.layout_details)
        val titles = (0 until details.childCount).map { text(details.getChildAt(it), R.id.title) }
        // The first row has no title; the 住所 row at index 2 holds the postal code and the address
        // on two lines.
        assertEquals(listOf("", "地図", "住所", "電話番号", "営業時間", "定休日", "設備", "駐車場", "ウェブサイト"), titles)
        assertEquals("100-0005\n東京都千代田区丸の内1-1", text(details.getChildAt(2), R.id.value))
        details.getChildAt(1).performClick()
        // The 地図 row starts an activity whose data is a geo: URI with the shop's coordinates.
        assertTrue(shadowOf(detail).nextStartedActivity.data.toString().startsWith("geo:35.6812,139.7671"))

        val clip = root.findViewById<View>(R.id.button_clip)
        clip.performClick()
        // Waiting for isEnabled as well means the next click happens only once the button takes
        // clicks again.
        waitFor("the clip") { clip.isSelected && clip.isEnabled }
        assertClipped(true, "shops", 1)
        clip.performClick()
        waitFor("the unclip") { !clip.isSelected && clip.isEnabled }
        assertClipped(false, "shops", 1)
    }

    @Test
    fun missingShopShowsTheError() {
        // Shop id 99 is not in the data, so loading fails and no clip button is shown.
        val detail = launch<ShopDetailActivity>(ShopDetailActivity.createIntent(app, 99))
        waitFor("the error") { text(detail.window.decorView, R.id.text_name) == "読み込めませんでした" }
        assertFalse(detail.window.decorView.findViewById<View>(R.id.button_clip).isShown)
    }
}
