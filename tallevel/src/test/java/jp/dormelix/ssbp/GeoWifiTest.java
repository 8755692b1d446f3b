/*
 * Checks three features that the SDK runs from its scan start once a server system parameter turns
 * them on. A location fix is logged and brings its area's offer. Scanned SSIDs on the white list
 * are logged and bring their offer. The wi2 parameters add a Wi-Fi network suggestion.
 * startScanning takes parameter names and values in pairs, and logs waits for a named array to
 * reach the test server before reading it.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.lite.SSBPScannerManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowScanResult;

/**
 * GPS tracking, SSID collection and Wi-Fi auto-connect, each run from the host's scan start once
 * the server's system parameters turn it on.
 */
public class GeoWifiTest extends SsbpHostTest {

    /** The log and offer timers stopped, so that they fire in no later test. */
    @After
    public void stopScanning() {
        SSBPScannerManager.getInstance(app).scanStop();
    }

    private JsonArray logs(String name) throws Exception {
        SsbpTestSupport.await(() -> SsbpTestSupport.data(server).has(name));
        return SsbpTestSupport.data(server).getAsJsonArray(name);
    }

    @Test
    public void aLocationFixIsLoggedAndTheOfferOfItsAreaShown() throws Exception {
        startScanning("GetGpsEnable", "1");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6813);
        fix.setLongitude(139.767);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        // The shadowed LocationManager delivers the fix to the SDK's listener; the log holds each
        // value with six decimals, so 35.6813 becomes 35.681300.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        assertEquals("You are near the station shop", popupTitle());
        JsonObject log = logs("gpsLogs").get(0).getAsJsonObject();
        assertEquals("35.681300 139.767000 12.000000", log.get("latitude").getAsString() + " "
                + log.get("longitude").getAsString() + " " + log.get("accuracy").getAsString());
    }

    @Test
    public void scannedSsidsOfTheWhiteListAreLoggedAndTheirOfferShown() throws Exception {
        // Set before scanning starts so that the SDK's first Wi-Fi read sees both networks; only
        // tallevel-shop is expected in the log, so neighbour must be filtered out.
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(
                ShadowScanResult.newInstance("tallevel-shop", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("neighbour", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -70, 2412)));

        startScanning("GetSsidEnable", "1");

        // popupTitle waits for the offer that the white-listed SSID brought.
        assertEquals("Welcome to the shop's Wi-Fi", popupTitle());
        JsonArray logs = logs("wifiLogs");
        assertEquals(1, logs.size());
        assertEquals("tallevel-shop", logs.get(0).getAsJsonObject().get("ssid").getAsString());
        // the log task's interval counts from this send
        assertTrue(SSBPCache.getInstance(app).getLong("_config:last_time_send_log_ssid", 0L) > 0);
    }

    @Test
    public void theWi2ParametersAddTheirEapNetwork() throws Exception {
        startScanning("wi2Enable", "1", "wi2_ssid_name", "tallevel-wi2", "wi2_lo_cd", "shop01", "wi2_lo_password", "secret");

        // The suggestions are read back from the shadowed WifiManager, where the SDK added them
        // during its scan start.
        List<WifiNetworkSuggestion> suggestions = app.getSystemService(WifiManager.class).getNetworkSuggestions();
        assertEquals(1, suggestions.size());
        assertEquals("tallevel-wi2", suggestions.get(0).getSsid());
        // The EAP identity is wi2_lo_cd with "@secure" appended, so "shop01" becomes
        // "shop01@secure".
        assertEquals("shop01@secure", suggestions.get(0).getEnterpriseConfig().getIdentity());
    }
}
