/*
 * Robolectric tests of event tracking. On a logged-in barcode screen, a tap on the points header
 * must open the web page and upload one click record with page, target and app name to the
 * collector fixture. An event of an unknown kind must be refused.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;
import jp.co.valvilio.sdtd.analytics.Analytics;

/** Events are queued and uploaded to the collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends PointSdkTestCase {

    @Test
    public void uploadsTheClickOnThePointsHelp() throws Exception {
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = Robolectric.buildActivity(RPCBarcodeActivity.class,
                RPCManager.newBarcodeIntent(context)).setup().get();
        waitFor("the points", () -> screen.findViewById(R.id.rpcsdk_total_points_value) != null
                && ((TextView) screen.findViewById(R.id.rpcsdk_total_points_value)).getText().length() > 1);

        screen.findViewById(R.id.rpcsdk_total_points_header).performClick();
        next(screen, RPCWebViewActivity.class);
        // The upload happens later than the tap, so the test waits until the collector holds a
        // record.
        waitFor("the upload", () -> analytics.data().getAsJsonArray("records").size() > 0);

        // The first record is the click; its fields are read from the collector's JSON.
        JsonObject event = analytics.data().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("click", event.get("etype").getAsString());
        assertEquals("barcode", event.get("pgn").getAsString());
        assertEquals("point-hint", event.get("cp.target").getAsString());
        assertEquals(context.getPackageName(), event.get("app_name").getAsString());
    }

    @Test
    public void dropsEventsOfUnknownKinds() {
        // track() returns false for a kind it does not know.
        assertFalse(new Analytics.Event("unknown", new HashMap<>()).track());
    }
}
