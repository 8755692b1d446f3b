package jp.dormelix.ssbp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.model.SSBPRegionInfo;
import jp.dormelix.ssbp.lite.SSBPScannerManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SSBPSdkListenerAdapter;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.view.SSBPOfferPopupActivity;
import jp.dormelix.ssbp.sdk.R;
import jp.tallevel.app.TallevelRobolectric;
import jp.tallevel.app.service.DeepLinkEntryPointActivity;
import jp.tallevel.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.ssbp.SsbpServer;
import stubs.server.tallevel.TallevelApiServer;

/**
 * The host's side for the SDK's tests: the server replacement, a fresh SDK, and the listener that
 * the tallevel app registers (recording what it gets, and answering as its SSBPSdkListener does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SsbpHostTest {
    protected SsbpServer server;
    private TallevelApiServer api;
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
        if (api != null) api.stop();
        androidx.work.WorkManager.getInstance(app).cancelAllWork().getResult().get();
    }

    protected void initAndStart() throws Exception {
        SwitchSmile.initAndStart(app);
        SwitchSmile.setSSBPSdkScannerAdapter(listener);
        SsbpTestSupport.await(() -> !events.isEmpty());
    }

    /** The app's main screen running for a signed-in member (a test with the app's application, on its API server). */
    protected ActivityController<MainActivity> runMain() {
        api = TallevelRobolectric.INSTANCE.boot("tallevel-seed.json");
        TallevelRobolectric.INSTANCE.signIn("token-1001");
        return Robolectric.buildActivity(MainActivity.class, MainActivity.Companion.createIntent()).setup();
    }

    /** The user taps the notification: its intent starts the launcher, whose intent goes to the running main. */
    protected void tap(Notification notification, ActivityController<MainActivity> main) {
        DeepLinkEntryPointActivity launcher = Robolectric.buildActivity(DeepLinkEntryPointActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeepLinkEntryPointActivity.SPLASH_TIMEOUT));
        TallevelRobolectric.INSTANCE.waitUntil(launcher::isFinishing);
        main.newIntent(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All that the SDK asks for granted, and Bluetooth on. */
    protected void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The server's parameters set (name, value, ...), then the SDK ready and scanning, as its scan worker starts it. */
    protected void startScanning(String... params) throws Exception {
        synchronized (server) {
            JsonObject sysParams = server.data().getAsJsonObject("sysParams");
            for (int i = 0; i < params.length; i += 2) {
                sysParams.addProperty(params[i], params[i + 1]);
            }
        }
        grantAll();
        initAndStart();
        SSBPScannerManager.getInstance(app).scanStart();
    }

    /** Delivers a batch as the BLE scan does, through the scan's PendingIntent. */
    protected void found(ScanResult... results) throws Exception {
        PendingIntent pendingIntent = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().get(0).pendingIntent();
        Intent batch = new Intent()
                .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, 1)
                .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, new ArrayList<>(List.of(results)));
        pendingIntent.send(app, 0, batch);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the offer popup that the SDK opens next. */
    protected String popupTitle() throws Exception {
        SsbpTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent popup = shadowOf(app).getNextStartedActivity();
        SSBPOfferPopupActivity screen = Robolectric.buildActivity(SSBPOfferPopupActivity.class, popup).setup().get();
        return ((TextView) screen.findViewById(R.id.sdk_tv_title)).getText().toString();
    }
}
