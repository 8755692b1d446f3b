package jp.dormelix.ssbp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SSBPSdkListenerAdapter;
import jp.dormelix.ssbp.lite.SwitchSmile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ssbp.SsbpServer;

/**
 * The host's side for the SDK's tests: the server replacement, a fresh SDK, and the listener that
 * the tallevel app registers (recording what it gets, and answering as its SSBPSdkListener does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SsbpHostTest {
    protected SsbpServer server;
    protected Application app;
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    protected final SSBPSdkListenerAdapter listener = new SSBPSdkListenerAdapter(SSBPSdkIF.OfferBeaconSelectMode.LATEST) {
        @Override
        public void ssbpOnSDKReady(boolean success) {
            events.add("ready " + success);
        }

        @Override
        public void ssbpScannerNeedPermissionRequest(String[] permissions) {
            events.add("need " + Arrays.toString(permissions));
            SwitchSmile.requestPermission(activity);
        }

        @Override
        public void ssbpScannerDidPermissionGranted() {
            events.add("granted");
            SwitchSmile.start();
        }

        @Override
        public void ssbpScannerChangeBeacons(List<SSBPRegionInfo> regions, List<TSsbpBeacon> beacons) {
            for (TSsbpBeacon beacon : beacons) {
                events.add("beacon " + beacon.uuid.toLowerCase() + " " + beacon.major + " " + beacon.minor + " " + beacon.proximity);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        SsbpTestSupport.newProcess();
        server = SsbpTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // the scan worker waits on the main looper while it scans, so it runs on a thread of its own
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        androidx.work.WorkManager.getInstance(app).cancelAllWork().getResult().get();
    }

    protected void initAndStart() throws Exception {
        SwitchSmile.initAndStart(app);
        SwitchSmile.setSSBPSdkScannerAdapter(listener);
        SsbpTestSupport.await(() -> !events.isEmpty());
    }

    /** All that the SDK asks for granted, and Bluetooth on. */
    protected void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }
}
