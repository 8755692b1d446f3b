package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.List;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SSBPSdkListenerAdapter;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.work.SSBPBeaconScanWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ssbp.SsbpServer;

/**
 * The beacon SDK driven through its facade as the tallevel app calls it, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchSmileTest {
    private SsbpServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();

    /** Records what the host's listener gets. */
    private final SSBPSdkListenerAdapter listener = new SSBPSdkListenerAdapter(SSBPSdkIF.OfferBeaconSelectMode.LATEST) {
        @Override
        public void ssbpOnSDKReady(boolean success) {
            events.add("ready " + success);
        }
    };

    @Before
    public void setUp() throws Exception {
        SsbpTestSupport.newProcess();
        server = SsbpTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initAndStart() throws Exception {
        SwitchSmile.initAndStart(app);
        SwitchSmile.setSSBPSdkScannerAdapter(listener);
        SsbpTestSupport.await(() -> !events.isEmpty());
    }

    @Test
    public void initAndStartRegistersTheDeviceLoadsItsConfigurationAndStartsScanning() throws Exception {
        initAndStart();

        assertEquals("[ready true]", events.toString());
        SSBPCache cache = SSBPCache.getInstance(app);
        String deviceId = cache.getString("ssbp:device_id", "");
        assertEquals("device-0001", deviceId);
        assertTrue(server.data().getAsJsonObject("devices").has(deviceId));
        assertEquals("2", cache.getString("ssbp:locale_id", ""));
        assertEquals("[b9407f30-f5f8-466e-aff9-25556b57fe6d]", cache.get("ssbp:uuid_list").toString());
        assertFalse(cache.getBoolean("sys_config:enable_send_beacon_debug_log", true));
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(SSBPBeaconScanWorker.TAG).get().isEmpty());
    }
}
