/*
 * Exercises check-in by typed code, by GPS position and by scanned barcode on the function screen,
 * with the server's JSON recording each check-in. The two private extensions find the spot
 * container and enter a code; matching spots appear as children of that container, and tapping one
 * checks in and shows a completion dialog with the spot's name. The scan test gets the barcode
 * view's private result handler by reflection, so it depends on that field's name in the scanner
 * library.
 */
package jp.zalnoria.roco

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.apiError
import jp.zalnoria.roco.component.activity.CheckinHistoryActivity
import jp.zalnoria.roco.component.activity.CodeReaderActivity
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Handler

class CheckinTest : RocoTest() {

    /**
     * Holds one child view for each spot the search or the location found.
     */
    private fun FunctionActivity.spots() = findViewById<ViewGroup>(R.id.layout_spots)

    private fun FunctionActivity.search(code: String) {
        // The text is set before the click because the search reads the field when the button is
        // pressed.
        findViewById<EditText>(R.id.edit_code).setText(code)
        findViewById<android.view.View>(R.id.button_search).performClick()
    }

    @Test
    fun codeCheckinChecksInAtTheSpotOfTheCodeAndTheHistoryShowsIt() {
        val activity = openFunction(Function.CodeCheckin)
        activity.search("HONTEN-2024")
        waitFor("the spot of the code") { activity.spots().childCount == 1 }
        activity.spots().getChildAt(0).performClick()
        waitFor("the check-in") { dialogShows(app.getString(R.string.checkin_completed, "本店入口")) }
        // The first history entry records the shop name, while the dialog above shows the spot
        // name.
        assertEquals("本店", server.data().getAsJsonArray("checkinHistories")[0].asJsonObject["shopName"].asString)

        activity.findViewById<android.view.View>(R.id.button_history).performClick()
        val history = launch<CheckinHistoryActivity>(nextStarted())
        val list = history.findViewById<RecyclerView>(R.id.recycler_checkin_histories)
        // The adapter is null until the history loads, hence the safe call.
        waitFor("the history") { list.adapter?.itemCount == 1 }
        assertEquals("本店", list.row(0).findViewById<TextView>(R.id.text_shop_name).text.toString())
    }

    @Test
    fun anUnknownCodeFindsNoSpot() {
        val activity = openFunction(Function.CodeCheckin)
        activity.search("NOPE")
        // An unknown code sets the not-found message, and the container stays empty.
        waitFor("the answer") { activity.findViewById<TextView>(R.id.text_error).text == app.getString(R.string.checkin_code_selection_not_found) }
        assertEquals(0, activity.spots().childCount)
    }

    @Test
    fun gpsCheckinChecksInAtASpotNearTheDeviceThatHasNoCode() {
        // The permission, the enabled provider and the last known location are all set before the
        // screen opens, so the position is available when it looks for spots.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6815
            longitude = 139.7668
        })
        val activity = openFunction(Function.GpsCheckin)
        waitFor("the spot near the device") { activity.spots().childCount == 1 }
        // Only the nearby spot without a code is listed.
        assertTrue((activity.spots().getChildAt(0) as TextView).text.contains("本店ロビー"))
        activity.spots().getChildAt(0).performClick()
        waitFor("the check-in") { dialogShows(app.getString(R.string.checkin_completed, "本店ロビー")) }
        // The spot with a code nearby takes no check-in without it.
        assertEquals(ApiErrorCode.InvalidParameterValue, apiError(ApiClient.checkinService.checkinSpot(301).execute())!!.code)
    }

    @Test
    fun aScannedCodeGoesBackToTheCheckin() {
        // The camera permission is granted first so the reader screen can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openFunction(Function.CodeCheckin)
        activity.findViewById<android.view.View>(R.id.button_scan).performClick()
        val reader = launch<CodeReaderActivity>(nextStarted())
        // The scanner's decoder hands a result to the view's result handler, as the camera's frames would.
        val barcodeView = reader.findViewById<DecoratedBarcodeView>(R.id.decorated_barcode_view).barcodeView
        // resultHandler is private in BarcodeView and is read by reflection with its access check
        // turned off.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(barcodeView) as Handler
        val result = BarcodeResult(Result("EKIMAE-2024", null, null, BarcodeFormat.QR_CODE), null)
        // A decode-succeeded message carrying the BarcodeResult as its object is what the handler
        // gets after a real decode.
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget()
        // The reader closes after a result and hands the code back; the check-in screen then puts
        // it in the code field and searches for it.
        waitFor("the reader to close") { reader.isFinishing }
        waitFor("the spot of the scanned code") { activity.spots().childCount == 1 }
        assertEquals("EKIMAE-2024", activity.findViewById<EditText>(R.id.edit_code).text.toString())
    }
}
