/*
 * Covers the coupon pocket from the server down to its screens. Coupons are synced into the SDK's
 * database at start, a beacon's coupon is linked to that beacon and announced by a notification,
 * and the list, detail and code screens send logs for their actions. The shared startScanning
 * edits the test server's data before the SDK starts, so those edits are in place from the first
 * request. stored reads the coupon table back, which lets the tests wait for a sync to finish.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonElement;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TimeZone;
import java.util.stream.IntStream;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.db.SSBPDatabase;
import jp.dormelix.ssbp.lite.view.SSBPShowCouponCodeActivity;
import jp.dormelix.ssbp.lite.view.coupon.CouponActivity;
import jp.dormelix.ssbp.lite.view.coupon.CouponDetailActivity;
import jp.dormelix.ssbp.lite.work.SSBPBeaconScanWorker;
import jp.dormelix.ssbp.sdk.R;
import jp.tallevel.app.TestMyApplication;
import jp.tallevel.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The coupon pocket: the coupons synced at the SDK's start, a beacon's coupon and its
 * notification, and the list, detail and code screens.
 */
public class CouponPocketTest extends SsbpHostTest {
    /**
     * The SDK started (with the coupon pocket switched on at the server when asked) and scanning;
     * the beacon's offers aside (their popup would stay open).
     */
    static void startScanning(SsbpHostTest test, boolean couponPocket) throws Exception {
        // These edits are made while holding the server's lock, like every other change to its
        // data in these tests.
        synchronized (test.server) {
            test.server.data().getAsJsonObject("sysParams").addProperty("CouponPocketEnable", couponPocket ? "1" : "0");
            test.server.data().remove("offers");
        }
        test.grantAll();
        test.initAndStart();
        // Meeting the constraints of the first scan work lets the worker run and start scanning.
        WorkManagerTestInitHelper.getTestDriver(test.app).setAllConstraintsMet(
                WorkManager.getInstance(test.app).getWorkInfosByTag(SSBPBeaconScanWorker.TAG).get().get(0).getId());
        SsbpTestSupport.await(SwitchSmile::isScanning);
    }

    private List<SSBPCoupon> stored() {
        // Runs the query on an io thread and blocks the test until the list comes back.
        return SSBPDatabase.getInstance(app).ssbpCouponDao().getCoupon().subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    @Config(application = TestMyApplication.class)
    public void theSyncStoresTheCouponsAndABeaconsCouponIsNotifiedAndItsTapReachesTheHost() throws Exception {
        startScanning(this, true);
        SsbpTestSupport.await(() -> stored().size() == 2);

        found(BeaconScanTest.beacon(1, 2, -50));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        SsbpTestSupport.await(() -> shadowOf(manager).getAllNotifications().size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New coupons have arrived", notification.extras.getString(Notification.EXTRA_TEXT));
        // Each stored beacon-coupon link is shown as its coupon id and its send-log id; minor 2's
        // coupon gives the single link "c2 501".
        assertEquals("[c2 501]", SSBPDatabase.getInstance(app).ssbpBeaconCouponDao().getBeaconCoupon().subscribeOn(Schedulers.io())
                .blockingGet().stream().map(link -> link.getBeaconCouponId() + " " + link.getLogCouponSendId()).toList().toString());
        ActivityController<MainActivity> main = runMain();
        // the host opens the coupon pocket when the SDK tells it of the tap
        SwitchSmile.setCouponNotificationListener(() -> SwitchSmile.startCouponPocketActivity(main.get()));
        // Earlier starts, such as the main activity's, are cleared so that the next started
        // activity is the one the tap brings.
        shadowOf(app).clearNextStartedActivities();
        tap(notification, main);
        assertEquals(CouponActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSyncThatFailedIsMadeUpByTheNextOne() throws Exception {
        JsonElement updatedAt;
        synchronized (server) {
            // without it the server fails the sync at the start
            updatedAt = server.data().remove("couponsUpdatedAt");
        }
        startScanning(this, true);
        // The wait ends once the failing getAllCoupon request has reached the server; the field is
        // put back only after that.
        SsbpTestSupport.await(() -> SsbpTestSupport.log(server).contains("POST /v1/ssbp/getAllCoupon"));
        synchronized (server) {
            server.data().add("couponsUpdatedAt", updatedAt);
        }
        // A fresh load with the field restored stores both coupons, so the failed sync leaves
        // nothing that blocks the next one.
        SSBPSdkIF.getInstance().loadAllCoupon();
        SsbpTestSupport.await(() -> stored().size() == 2);
    }

    @Test
    public void aBeaconHeldOffByItsCouponIntervalStillGetsItsOffers() throws Exception {
        synchronized (server) {
            // An interval of "0" lets the offers be requested again when the beacon is read a
            // second time.
            server.data().getAsJsonObject("sysParams").addProperty("OfferRequestInterval", "0");
        }
        startScanning(this, true);
        found(BeaconScanTest.beacon(1, 2, -50));
        // startScanning removed the server's offers, so this flag is set once the first reading's
        // empty offer answer has been handled.
        SsbpTestSupport.await(() -> SSBPCache.getInstance(app).getBoolean("ssbp:is_last_beacon_offer_empty", false));

        // within the coupon interval: no second coupon request, but the offers are asked again
        found(BeaconScanTest.beacon(1, 2, -50));
        // Both offer requests are awaited before the coupon requests are counted, so the count is
        // read after both readings are done.
        SsbpTestSupport.await(() -> SsbpTestSupport.log(server).stream().filter("POST /v1/ssbp/getBeaconOffers"::equals).count() == 2);
        assertEquals(1, SsbpTestSupport.log(server).stream().filter("POST /v2/ssbp/getBeaconCouponIds"::equals).count());
    }

    @Test
    public void theNearestModeAsksTheCouponsOfTheBeaconWithTheStrongestSignal() throws Exception {
        startScanning(this, true);
        SwitchSmile.setOfferBeaconSelectMode(SSBPSdkIF.OfferBeaconSelectMode.NEAREST);

        found(BeaconScanTest.beacon(1, 2, -50), BeaconScanTest.beacon(1, 3, -70));
        // Minor 2 at -50 is the stronger reading, and a link appears once its coupons are fetched.
        SsbpTestSupport.await(() -> !SSBPDatabase.getInstance(app).ssbpBeaconCouponDao().getBeaconCoupon()
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }

    @Test
    public void theListsRowsShowTheCouponsPictureAndBrandIcon() throws Exception {
        startScanning(this, true);
        SsbpTestSupport.await(() -> stored().size() == 2);
        // A bare activity gives startCouponPocketActivity a context to start from; the intent it
        // starts is then used to build the list screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchSmile.startCouponPocketActivity(activity);
        RecyclerView rows = Robolectric.buildActivity(CouponActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().couponView.recyclerView;
        // Both rows must be laid out and both images loaded, so the wait also covers image
        // loading.
        SsbpTestSupport.await(() -> rows.getChildCount() == 2 && IntStream.of(0, 1).allMatch(i ->
                ((ImageView) rows.getChildAt(i).findViewById(R.id.imvCoupon)).getDrawable() != null
                        && ((ImageView) rows.getChildAt(i).findViewById(R.id.imBrandLogo)).getDrawable() != null));
    }

    @Test
    public void theListOpensACouponsDetailAndItsCodeAndUsingItMarksItUsed() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The expiry text uses the default time zone, so Tokyo is set for the exact string checked
        // below and restored in finally for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            startScanning(this, true);
            SsbpTestSupport.await(() -> stored().size() == 2);
            activity = Robolectric.buildActivity(Activity.class).setup().get();

            SwitchSmile.startCouponPocketActivity(activity);
            CouponActivity list = Robolectric.buildActivity(CouponActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            RecyclerView normal = list.couponView.recyclerView;
            SsbpTestSupport.await(() -> normal.getChildCount() == 2);
            // The row at index 1 is coupon c1, as the "detail c1" log below confirms.
            normal.getChildAt(1).performClick();

            CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            SsbpTestSupport.await(() -> "Tallevel Store".contentEquals(((TextView) detail.findViewById(R.id.tvBrandName)).getText()));
            assertEquals(" 2099/12/31 (木) 23:59 まで", ((TextView) detail.findViewById(R.id.tvExpiry)).getText().toString());
            detail.findViewById(R.id.btnUseCoupon).performClick();

            ActivityController<SSBPShowCouponCodeActivity> code = Robolectric.buildActivity(SSBPShowCouponCodeActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup();
            assertEquals("TAL-1234", ((TextView) code.get().findViewById(R.id.tv_coupon_code)).getText().toString());
            // Using the code finishes the screen; pause, stop and destroy then take it through the
            // rest of its lifecycle, as the system would.
            code.get().findViewById(R.id.btnCouponCodeUseAndClose).performClick();
            assertTrue(code.get().isFinishing());
            code.pause().stop().destroy();

            SsbpTestSupport.await(() -> SsbpTestSupport.data(server).has("couponLogs")
                    && SsbpTestSupport.data(server).getAsJsonArray("couponLogs").size() == 4);
            // Each log is shown as its action plus its coupon id when it has one, so the list log,
            // which has no id, reads just "list".
            assertEquals("[list, detail c1, tapUse c1, used c1]", SsbpTestSupport.data(server).getAsJsonArray("couponLogs").asList().stream()
                    .map(log -> log.getAsJsonObject().get("action").getAsString()
                            + (log.getAsJsonObject().has("couponId") ? " " + log.getAsJsonObject().get("couponId").getAsString() : ""))
                    .toList().toString());
            // The used flag is written to the database, so the test waits for it instead of
            // reading once.
            SsbpTestSupport.await(() -> stored().stream().anyMatch(coupon -> coupon.getCouponId().equals("c1") && coupon.isCouponUsed()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
