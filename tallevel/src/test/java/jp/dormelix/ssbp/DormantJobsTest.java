/*
 * Exercises SDK entry points that the host app never calls: the launch log sent when an activity
 * starts, a geofence transition handled by the geofence intent service, the scan run from the
 * JobService, getOffers, and the retry of a request whose connection closes without an answer.
 * Each test checks either the test server's data or what the SDK hands to a listener.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.Geofence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.scan.SSBPGeofenceScan;
import jp.dormelix.ssbp.core.scan.SSBPLocation;
import jp.dormelix.ssbp.lite.SSBPBeaconScanJob;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The jobs that the tallevel app does not reach: the launch log, the geofence service, the
 * job-service scan and the offers of the app; and how a call that gets no answer ends.
 */
public class DormantJobsTest extends SsbpHostTest {
    @Test
    public void theAppsLaunchSendsTheLaunchLog() throws Exception {
        initAndStart();

        // Setting up any activity after the SDK has started makes it send the launch log.
        Robolectric.buildActivity(Activity.class).setup();
        SsbpTestSupport.await(() -> SsbpTestSupport.data(server).has("launchLogs"));
        assertEquals("device-0001", SsbpTestSupport.data(server).getAsJsonArray("launchLogs").get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void aGeofenceTransitionReachesTheLocationListenerWithItsFencesAndPlace() throws Exception {
        List<String> events = new ArrayList<>();
        SSBPLocation.getInstance().setListener(new SSBPLocation.SSBPLocationListener() {
            public void confirmSettingGPS() {}
            public void confirmUserRecoverGPS(int errorCode) {}
            public void didFailCheck() {}
            public void didSuccessLocationUpdate() {}
            public void enterGeofences(List<String> ids) {
                // The fence ids are recorded together with the latitude SSBPLocation holds at that
                // moment, so the result shows that both the fences and the triggering location
                // arrived.
                events.add("enter " + ids + " " + SSBPLocation.getInstance().latitude);
            }
            public void exitGeofences(List<String> ids) {}
            public void enteredGeofences(List<String> ids) {}
        });
        // Play services' Geofence objects are Parcelable; each fence goes into the intent as
        // marshalled parcel bytes, under the extra keys from which a geofencing event is read.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId("shop-1").setCircularRegion(35.68, 139.76, 100)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>(List.of(parcel.marshall()));
        Location place = new Location("fused");
        place.setLatitude(35.68);
        Intent transition = new Intent(app, SSBPGeofenceScan.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", place);

        // handleIntent runs the service's onHandleIntent on the test thread, so the listener has
        // already been called when it returns.
        Robolectric.buildIntentService(SSBPGeofenceScan.class, transition).create().handleIntent();
        assertEquals("[enter [shop-1] 35.68]", events.toString());
    }

    @Test
    public void theScanJobScansUntilItsStopBroadcast() throws Exception {
        grantAll();
        initAndStart();
        PersistableBundle extras = new PersistableBundle();
        extras.putInt(SSBPBeaconScanJob.KEY_JOB_TYPE, 1);
        SSBPBeaconScanJob job = Robolectric.setupService(SSBPBeaconScanJob.class);

        // Returning true from onStartJob tells the system that the job continues after the call
        // returns.
        assertTrue(job.onStartJob(new JobParameters(null, null, SSBPBeaconScanJob.KEY_JOB_ID, extras, null, null, 0, false, false, false, null, null, null)));
        assertTrue(SwitchSmile.isScanning());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(SSBPBeaconScanJob.JOB_STOP_INTENT_FILTER));
        // The stop broadcast is handled on the main looper, so the test idles before the scan
        // shows as stopped and the job as finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SwitchSmile.isScanning());
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void getOffersHandsTheAppsOffersToItsListener() throws Exception {
        initAndStart();
        List<String> offers = new ArrayList<>();

        SSBPSdkIF.getInstance().getOffers(list -> list.forEach(offer -> offers.add(offer.getOfferId())));
        SsbpTestSupport.await(() -> !offers.isEmpty());
        assertEquals("[101]", offers.toString());
    }

    @Test
    public void aCallThatGetsNoAnswerIsTriedOnceMoreAndThenFails() throws Exception {
        initAndStart();
        AtomicInteger tries = new AtomicInteger();
        List<Object> results = new ArrayList<>();
        // Port 0 picks a free port; only request lines for getBeaconOffers are counted, so other
        // calls to the same host do not add to the count.
        try (ServerSocket silent = new ServerSocket(0)) {
            SSBPCache.getInstance(app).store("csv_config:host", "http://127.0.0.1:" + silent.getLocalPort());
            Thread accept = new Thread(() -> {
                while (true) {
                    // Closing the ServerSocket at the end of the outer try makes accept throw, and
                    // that ends the loop and the thread.
                    try (Socket socket = silent.accept()) {
                        // read the request line, then close without an answer
                        if (new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine().contains("/getBeaconOffers ")) {
                            tries.incrementAndGet();
                        }
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            accept.start();
            SSBPSdkIF.getInstance().getOffers(results::add);
            SsbpTestSupport.await(() -> !results.isEmpty());
            // Half a second leaves time for any late retry to arrive before the count is read; the
            // idle then delivers results queued on the main looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // two posts, each of which the JDK's connection itself sends twice; one error
        assertEquals(4, tries.get());
        // After the tries are used up, the listener receives a single null.
        assertEquals("[null]", results.toString());
    }
}
