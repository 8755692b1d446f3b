/*
 * Drives the SDK's beacon path under Robolectric. A scan is started through the WorkManager test
 * driver, and iBeacon scan results are built byte by byte and handed to the SDK. The tests then
 * check what reaches the host: listener events, check-in/out callbacks, offer popups, delayed
 * area-campaign work and the logs sent to the test server. The SDK's singletons keep their state
 * across calls within a test, so a detection switch or select mode set early shapes the calls that
 * follow it.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.lite.SSBPScannerManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.listener.SSBPCheckInOutListener;
import jp.dormelix.ssbp.lite.view.SSBPOfferPopupActivity;
import jp.dormelix.ssbp.lite.view.SSBPWebViewActivity;
import jp.dormelix.ssbp.sdk.R;
import jp.dormelix.ssbp.lite.work.SSBPBeaconScanWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Scanning as the host starts it: the scan worker, beacons found by the BLE scan, check-in/out.
 */
public class BeaconScanTest extends SsbpHostTest {
    static final String UUID = "b9407f30-f5f8-466e-aff9-25556b57fe6d";

    /**
     * Robolectric's shadow of this scanner keeps the scans started on it, and the tests count them
     * to see whether the SDK is scanning.
     */
    private static BluetoothLeScanner scanner() {
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }

    /** An iBeacon advertisement (Apple manufacturer data 0x02 0x15, UUID, major, minor, tx power -59). */
    static ScanResult beacon(int major, int minor, int rssi) {
        // One BLE advertising structure: a length byte counting the 26 bytes after it, the
        // manufacturer-specific type, a little-endian company id (record[3] stays zero), the
        // iBeacon type and length, then 16 UUID bytes, major, minor and signed tx power.
        byte[] record = new byte[27];
        record[0] = 26;
        record[1] = (byte) 0xff;
        record[2] = 0x4c;
        record[4] = 0x02;
        record[5] = 0x15;
        String hex = UUID.replace("-", "");
        // Each pair of hex digits becomes one byte, so the first pair fills record[6] and the
        // sixteenth fills record[21].
        for (int i = 0; i < 16; i++) {
            record[6 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Major and minor are stored big-endian: major 1 gives record[22] = 0 and record[23] = 1,
        // and a minor of 258 would give 1 and 2.
        record[22] = (byte) (major >> 8);
        record[23] = (byte) major;
        record[24] = (byte) (minor >> 8);
        record[25] = (byte) minor;
        record[26] = (byte) -59;
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), rssi, 0);
    }

    @Test
    public void theScanWorkerStartsTheBleScanAndStopEndsIt() throws Exception {
        grantAll();
        initAndStart();
        // The scan worker is enqueued with constraints that the test driver treats as unmet until
        // told otherwise; meeting them for the first work under its tag lets the worker run and
        // start the scan.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(
                WorkManager.getInstance(app).getWorkInfosByTag(SSBPBeaconScanWorker.TAG).get().get(0).getId());
        SsbpTestSupport.await(SwitchSmile::isScanning);

        assertEquals(1, shadowOf(scanner()).getActiveScans().size());
        // Each default is chosen so that a missing key fails its assert: false here, and true
        // after stop.
        assertTrue(SSBPCache.getInstance(app).getBoolean("_config:is_started", false));

        SwitchSmile.stop();
        SsbpTestSupport.await(() -> !SwitchSmile.isScanning());
        assertTrue(shadowOf(scanner()).getActiveScans().isEmpty());
        assertFalse(SSBPCache.getInstance(app).getBoolean("_config:is_started", true));
    }

    @Test
    public void aScanStartedWhileDetectionIsOffStartsOnceItIsOn() throws Exception {
        grantAll();
        initAndStart();
        SwitchSmile.setDetectBeacon(false);
        // While detection is off, scanStart starts nothing; only the second call, made after
        // detection is back on, starts the single scan.
        SSBPScannerManager.getInstance(app).scanStart();
        assertFalse(SwitchSmile.isScanning());

        SwitchSmile.setDetectBeacon(true);
        SSBPScannerManager.getInstance(app).scanStart();
        assertEquals(1, shadowOf(scanner()).getActiveScans().size());
    }

    @Test
    public void aBeaconFoundEntersItsRegionReachesTheHostAndIsLogged() throws Exception {
        startScanning();

        found(beacon(1, 2, -50), beacon(1, 3, -70));

        // The reading at -50 is expected with a final 1, and the reading at -70 with a final 3.
        assertTrue(events.contains("beacon " + UUID + " 1 2 1"));
        assertTrue(events.contains("beacon " + UUID + " 1 3 3"));
        // one upload at a time: the first beacon's log goes at once, the second waits in the cache
        SsbpTestSupport.await(() -> ((List<?>) SSBPCache.getInstance(app).get("ssbp:beacon_logs")).size() == 1);
        assertEquals(1, SsbpTestSupport.data(server).getAsJsonArray("beaconLogs").size());
    }

    @Test
    public void aBeaconReadTwiceInABatchReachesTheHostAsItsNearestReading() throws Exception {
        startScanning();

        // The weaker reading comes first, yet the event still carries the 1 of the -50 reading, so
        // the stronger reading wins whatever the order.
        found(beacon(1, 2, -70), beacon(1, 2, -50));

        assertTrue(events.contains("beacon " + UUID + " 1 2 1"));
    }

    @Test
    @Config(instrumentedPackages = "jp.dormelix.ssbp")
    public void aBeaconChecksInWhenImmediateAndOutAfterTheInterval() throws Exception {
        startScanning();
        List<String> checks = new ArrayList<>();
        // Only minor 2 at -50 checks in under IMMEDIATE, and reading it again does not check it in
        // a second time.
        SwitchSmile.enableCheckInOut(SSBPSdkIF.CheckInProximity.IMMEDIATE, 40);
        SwitchSmile.setCheckInOutListener(new SSBPCheckInOutListener() {
            @Override
            public void ssbpBeaconCheckIn(TSsbpBeacon beacon) {
                checks.add("in " + beacon.minor);
            }

            @Override
            public void ssbpBeaconCheckOut(TSsbpBeacon beacon) {
                checks.add("out " + beacon.minor);
            }
        });

        found(beacon(1, 2, -50), beacon(1, 3, -70));
        found(beacon(1, 2, -50));
        assertEquals("[in 2]", checks.toString());

        // Advancing 50 seconds takes the clock past the 40 given to enableCheckInOut with no new
        // reading of minor 2, which lets its check-out run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("[in 2, out 2]", checks.toString());
    }

    @Test
    public void aBeaconsOfferOpensThePopupAndATapOpensItsPage() throws Exception {
        startScanning();

        found(beacon(1, 2, -50));
        SsbpTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(SSBPOfferPopupActivity.class.getName(), popup.getComponent().getClassName());

        // The popup is built from the intent the SDK started, so it shows that offer; its button
        // then opens the web view and sends a tap log.
        SSBPOfferPopupActivity screen = Robolectric.buildActivity(SSBPOfferPopupActivity.class, popup).setup().get();
        assertEquals("Welcome to the shop", ((TextView) screen.findViewById(R.id.sdk_tv_title)).getText().toString());
        screen.findViewById(R.id.sdk_btn_notification).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SSBPWebViewActivity.class.getName(), page.getComponent().getClassName());
        SsbpTestSupport.await(() -> SsbpTestSupport.data(server).has("activityLogs")
                && SsbpTestSupport.data(server).getAsJsonArray("activityLogs").toString().contains("\"action\":\"tap\""));
    }

    @Test
    public void theNearestModeAsksTheOffersOfTheBeaconWithTheStrongestSignal() throws Exception {
        startScanning();
        SwitchSmile.setOfferBeaconSelectMode(SSBPSdkIF.OfferBeaconSelectMode.NEAREST);

        // In NEAREST mode, minor 2 at -50 is the stronger reading, and its offer's title is the
        // one expected.
        found(beacon(1, 2, -50), beacon(1, 3, -70));
        assertEquals("Welcome to the shop", popupTitle());
    }

    @Test
    public void anOfferEventThatAGatewayRefusesWithItsErrorPageIsOnlyLogged() throws Exception {
        startScanning();
        found(beacon(1, 2, -50));
        SsbpTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        // a gateway in front of the server answers with its error page
        byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
        AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system choose a free port; the handler answers with a 502 status and the
        // page, then flags that a request arrived.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            answered.set(true);
        });
        gateway.start();
        try {
            // With the SDK's host pointed at the gateway, the request sent when the popup is set
            // up gets the error page.
            SSBPCache.getInstance(app).store("csv_config:host", "http://127.0.0.1:" + gateway.getAddress().getPort());
            Robolectric.buildActivity(SSBPOfferPopupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            SsbpTestSupport.await(answered::get);
            // About a second of idling and sleeping lets the failed answer be handled on both
            // threads; the test passes as long as nothing is thrown.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void anAreaCampaignIsShownAfterItsDelay() throws Exception {
        startScanning();

        // Minor 3 brings an area campaign whose request is scheduled as delayed work, so nothing
        // is shown yet.
        found(beacon(1, 3, -50));
        SsbpTestSupport.await(() -> !areaWork().isEmpty());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);

        // Meeting the initial delay runs that work at once, and the work shows the campaign's
        // popup.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(areaWork().get(0).getId());
        assertEquals("Thanks for coming by", popupTitle());
    }

    /**
     * Wraps the checked exceptions of Future.get so the lookup can be used inside the await
     * conditions.
     */
    private List<WorkInfo> areaWork() {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag("area_camp_request_tag").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
