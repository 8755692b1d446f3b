/*
 * Exercises the beacon SDK's facade through the host test base against the server replacement.
 * Each test first calls initAndStart, which registers the base's listener and runs the main looper
 * until that listener has recorded an event. Each test then checks what the SDK left behind: its
 * cache, the server's data or request log, WorkManager, or the debug listener. Server data and the
 * request log are always read through SsbpTestSupport's synchronized copies, because the server's
 * thread writes them while the test reads. The reboot test clears the SDK's static state between
 * broadcasts to stand in for a new process.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.core.model.SSBPError;
import jp.dormelix.ssbp.lite.SSBPRebootReceiver;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;
import jp.dormelix.ssbp.lite.work.SSBPBeaconScanWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The beacon SDK driven through its facade as the tallevel app calls it, against the server
 * replacement: start, permissions, customer ids, reboot, debug log.
 */
public class SwitchSmileTest extends SsbpHostTest {
    @Test
    public void initAndStartRegistersTheDeviceLoadsItsConfigurationAndStartsScanning() throws Exception {
        initAndStart();

        // The listener records one event per callback, so this string shows that a single ready
        // event with success true arrived during start.
        assertEquals("[ready true]", events.toString());
        SSBPCache cache = SSBPCache.getInstance(app);
        String deviceId = cache.getString("ssbp:device_id", "");
        assertEquals("device-0001", deviceId);
        // The cached device id must also be a key of the server's devices object, which shows that
        // the registration reached the server and did not only set the cache.
        assertTrue(SsbpTestSupport.data(server).getAsJsonObject("devices").has(deviceId));
        assertEquals("2", cache.getString("ssbp:locale_id", ""));
        assertEquals("[b9407f30-f5f8-466e-aff9-25556b57fe6d]", cache.get("ssbp:uuid_list").toString());
        // The default passed is true, so a missing key fails the assertion; it passes only if the
        // SDK stored false from the configuration.
        assertFalse(cache.getBoolean("sys_config:enable_send_beacon_debug_log", true));
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(SSBPBeaconScanWorker.TAG).get().isEmpty());
    }

    @Test
    public void permissionFlowAsksForEachGroupInTurnUntilAllAreGranted() throws Exception {
        initAndStart();
        // Clearing here makes events.get(0) the first permission request of the flow, and the log
        // size taken below excludes the posts made during start.
        events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        int updates = SsbpTestSupport.log(server).size();

        List<Integer> codes = new ArrayList<>();
        assertFalse(SwitchSmile.requirePermission(activity));
        ShadowActivity.PermissionsRequest request;
        // Each round grants exactly the permissions of the pending request, reports all of them as
        // granted, and keeps the request code. The loop stops once no request is pending or the
        // listener has recorded "granted".
        while ((request = shadowOf(activity).getLastRequestedPermission()) != null && !events.contains("granted")) {
            codes.add(request.requestCode);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            SwitchSmile.onPermissionResult(request.requestCode, request.requestedPermissions, results, activity);
        }

        // The groups must be asked in this order, one request code each.
        assertEquals(Arrays.asList(288, 293, 277, 304), codes);
        assertEquals("granted", events.get(events.size() - 1));
        assertTrue(events.get(0).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(SwitchSmile.requirePermission(activity));
        // The count must reach exactly four and stay there; a fifth post before the check would
        // leave await spinning until its 15-second timeout.
        SsbpTestSupport.await(() -> SsbpTestSupport.log(server).subList(updates, SsbpTestSupport.log(server).size()).stream()
                .filter("POST /v1/ssbp/updateDeviceInfo"::equals).count() == 4);
    }

    @Test
    public void setCustomerIdsStoresTheIdsOfTheDevice() throws Exception {
        initAndStart();
        List<Object> results = new ArrayList<>();
        SwitchSmile.setCustomerIds(new ArrayList<>(Arrays.asList(new SSBPCustomerId("card_no", "1234567"),
                new SSBPCustomerId("rank", "gold"))), recorder(results));
        SsbpTestSupport.await(() -> !results.isEmpty());

        // Gson's JsonObject keeps insertion order, so the stored ids appear in the order they were
        // sent.
        assertEquals("[true]", results.toString());
        String ids = SsbpTestSupport.data(server).getAsJsonObject("devices").getAsJsonObject("device-0001").get("externalIds").toString();
        assertEquals("{\"card_no\":\"1234567\",\"rank\":\"gold\"}", ids);
    }

    @Test
    public void setCustomerIdsReportsTheServersRefusal() throws Exception {
        initAndStart();
        List<Object> results = new ArrayList<>();
        ArrayList<SSBPCustomerId> ids = new ArrayList<>(Arrays.asList(new SSBPCustomerId("card_no", "1234567")));

        // The server's thread reads this data too, so the device is removed under the server's
        // lock.
        synchronized (server) {
            server.data().getAsJsonObject("devices").remove("device-0001");
        }
        SwitchSmile.setCustomerIds(ids, recorder(results));
        // Awaiting each result before the next call fixes their order in the list. The first
        // failure carries code 1 and a message naming the device; the second carries code -1 with
        // no message, so the concatenation prints "null".
        SsbpTestSupport.await(() -> results.size() == 1);
        SSBPCache.getInstance(app).store("csv_config:app_key", "another-app");
        SwitchSmile.setCustomerIds(ids, recorder(results));
        SsbpTestSupport.await(() -> results.size() == 2);

        assertEquals("[1 unknown device device-0001, -1 null]", results.toString());
    }

    private static SSBPResponseListener<Boolean> recorder(List<Object> results) {
        return new SSBPResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                results.add(result);
            }

            @Override
            public void onFailure(SSBPError error) {
                // Failures are kept as "code message" strings so they can be compared in the same
                // list as the Boolean successes.
                results.add(error.getErrorCode() + " " + error.getErrorMessage());
            }
        };
    }

    @Test
    public void rebootRestartsTheSdkOnlyWhenItWasStarted() throws Exception {
        initAndStart();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        // With the SDK's state cleared and no started flag in the cache, the boot broadcast must
        // leave the SDK instance null.
        SsbpTestSupport.newProcess();
        new SSBPRebootReceiver().onReceive(app, boot);
        assertEquals(null, SSBPSdkIF.getInstance());

        // The started flag is written before the state is cleared again, as a flag left by an
        // earlier run would be. Cancelling the work from the first start makes an unfinished scan
        // work seen at the end come from the reboot.
        SSBPCache.getInstance(app).store("_config:is_started", true);
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        SsbpTestSupport.newProcess();
        int calls = SsbpTestSupport.log(server).size();
        new SSBPRebootReceiver().onReceive(app, boot);
        // Only requests logged after calls count, so requests from the first start cannot satisfy
        // this wait.
        SsbpTestSupport.await(() -> SsbpTestSupport.log(server).lastIndexOf("POST /v1/ssbp/getUuids") >= calls);

        assertTrue(SsbpTestSupport.log(server).subList(calls, SsbpTestSupport.log(server).size()).contains("POST /v1/ssbp/getDeviceInfo"));
        SsbpTestSupport.await(() -> {
            try {
                // Until the worker is enqueued the list can be empty and get(0) throws; the catch
                // turns that into false so polling continues.
                return !WorkManager.getInstance(app).getWorkInfosByTag(SSBPBeaconScanWorker.TAG).get().get(0).getState().isFinished();
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void debugLogRelaysTheOfferThrottlingToTheHost() throws Exception {
        initAndStart();
        List<String> logs = new ArrayList<>();
        SwitchSmile.setLogDebuggerListener((timestamp, message, process) -> logs.add(process + " " + message));
        Location location = new Location("gps");
        location.setLatitude(35.681234);
        location.setLongitude(139.766084);

        // The two updates run back to back without idling, so the first one's request has not been
        // answered yet. The second update is held back and logs the single GPS line asserted
        // below.
        SSBPSdkIF.getInstance().onGPSLocationUpdated(location);
        SSBPSdkIF.getInstance().onGPSLocationUpdated(location);

        assertEquals("[GPS [checkConditionRequestGPSOffer] FALSE => API is fetching...]", logs.toString());
    }
}
