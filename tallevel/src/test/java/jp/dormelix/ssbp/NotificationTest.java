/*
 * Posts the SDK's notifications directly and follows what the SDK does when the user acts on them.
 * For an offer notification built by SSBPNotificationUtil, the delete intent logs a swipe and a
 * tap opens the offer's page. For a push campaign message, the intent it opens is handed back to
 * the SDK, which brings the campaign's offers to the host's scanner adapter. Each test expects
 * exactly one notification.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SSBPSdkListenerAdapter;
import jp.dormelix.ssbp.lite.SwitchSmile;
import jp.dormelix.ssbp.lite.push.SSBPNotification;
import jp.dormelix.ssbp.lite.push.SSBPNotificationUtil;
import jp.dormelix.ssbp.lite.view.SSBPWebViewActivity;
import jp.dormelix.ssbp.sdk.R;
import jp.tallevel.app.TestMyApplication;
import jp.tallevel.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The SDK's notifications: an offer's notification swiped away and tapped, and a push campaign's
 * message.
 */
public class NotificationTest extends SsbpHostTest {
    private Notification posted() throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The wait needs exactly one notification, so a second notification would stall it rather
        // than let it pass.
        SsbpTestSupport.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String activityLogs() {
        JsonObject data = SsbpTestSupport.data(server);
        // Returns an empty string when no activity log has arrived yet, so the contains checks
        // fail quietly instead of throwing.
        return data.has("activityLogs") ? data.getAsJsonArray("activityLogs").toString() : "";
    }

    @Test
    @Config(application = TestMyApplication.class)
    public void anOffersNotificationLogsItsSwipeAndItsTapOpensTheOfferAboveTheApp() throws Exception {
        initAndStart();
        ActivityController<MainActivity> main = runMain();
        SSBPOfferData offer = new SSBPOfferData();
        offer.offerId = "101";
        offer.logCpnSendId = "7";
        offer.title = "Welcome to the shop";
        offer.type = "url";
        offer.url = "https://example.com/welcome";
        offer.video = "0";
        // Posted under id 42 with a single-thread executor for the SDK's background work; posted
        // then waits for it to appear.
        SSBPNotificationUtil.createNotification(app, Executors.newSingleThreadExecutor(), 42, offer);
        Notification notification = posted();
        assertEquals("Welcome to the shop", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the delete intent acts as the user swiping the notification away; idling
        // delivers it before the swipeout log is awaited.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        SsbpTestSupport.await(() -> activityLogs().contains("\"action\":\"swipeout\""));
        assertTrue(activityLogs().contains("\"messageId\":\"101\",\"type\":\"offer\""));

        shadowOf(app).clearNextStartedActivities();
        tap(notification, main);
        // the offer's page is started last, above the app's launcher
        assertEquals(SSBPWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
        // The tap also removes the notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        SsbpTestSupport.await(() -> activityLogs().contains("\"action\":\"tap\",\"receivedAt\""));
        assertTrue(activityLogs().contains("\"params\":{\"url\":\"https://example.com/welcome\"}"));
    }

    @Test
    public void aPushCampaignsMessageIsNotifiedAndOpeningItHandsTheCampaignsOffersToTheHost() throws Exception {
        initAndStart();
        List<String> campaigns = new ArrayList<>();
        // Uses LATEST select mode and overrides only the push-campaign callback, which collects
        // each offer's id and name.
        SwitchSmile.setSSBPSdkScannerAdapter(new SSBPSdkListenerAdapter(SSBPSdkIF.OfferBeaconSelectMode.LATEST) {
            @Override
            public void ssbpScannerPushCampaign(List<SSBPOffer> offers) {
                offers.forEach(offer -> campaigns.add(offer.getOfferId() + " " + offer.getOfferName()));
            }
        });
        SSBPSdkIF.getInstance().setPush(true);
        Map<String, String> data = new HashMap<>(Map.of("pushId", "push-1", "type", "campaign"));

        // the host's push service hands the message on
        SSBPNotification.getInstance().onMessageReceived(app, "Weekend sale", "Up to half price", data, Activity.class,
                R.drawable.sdk_ic_local_notifications, jp.tallevel.app.R.string.app_name, 0, 0);
        Notification notification = posted();
        assertEquals("Up to half price", notification.extras.getString(Notification.EXTRA_TEXT));
        // The intent saved in the content PendingIntent shows which activity a tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());

        // the activity it opens hands its intent back to the SDK
        SSBPSdkIF.getInstance().applicationUpdateActive(app, opened);
        // The campaign's offers reach the adapter asynchronously, so the test waits before
        // comparing.
        SsbpTestSupport.await(() -> !campaigns.isEmpty());
        assertEquals("[201 Weekend sale]", campaigns.toString());
    }
}
