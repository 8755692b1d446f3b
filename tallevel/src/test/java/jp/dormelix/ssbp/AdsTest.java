/*
 * Checks the beacon SDK's ad views as a host app places them, using the server, app and activity
 * fields inherited from SsbpHostTest. A banner and a popup are attached to a plain activity. A
 * found beacon or a push message then makes the SDK fill the banner's web view and start the
 * interstitial activity with the ad's HTML. Taps are made with touch events on the web views, and
 * the server's adTapLogs array shows which ads were logged.
 */
package jp.dormelix.ssbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.ads.SSBPAdsBanner;
import jp.dormelix.ssbp.lite.ads.SSBPAdsInterstitial;
import jp.dormelix.ssbp.lite.ads.SSBPAdsPopup;
import jp.dormelix.ssbp.lite.push.SSBPNotification;
import jp.dormelix.ssbp.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The ad views as a host places them: the banner and the popup fed by a beacon's ads or a push,
 * and the taps on them logged.
 */
public class AdsTest extends SsbpHostTest {
    /**
     * A single ACTION_UP at (1, 1) is dispatched with no ACTION_DOWN before it; the tap logs then
     * show whether the view took it as a tap.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The first web view in the view tree. */
    private static WebView webView(View view) {
        // Depth first: the view itself, then each child in order; null when the tree holds no
        // WebView.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private String tapLogs() {
        // The server's data has no adTapLogs until one tap is logged, and the empty string keeps
        // the contains checks false until then.
        return SsbpTestSupport.data(server).has("adTapLogs") ? SsbpTestSupport.data(server).getAsJsonArray("adTapLogs").toString() : "";
    }

    @Test
    public void aBeaconsAdsFillTheBannerAndOpenThePopupAndTapsOnBothAreLogged() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both views are created before scanning starts; the popup is not kept, since it shows
        // itself by starting an activity from the host.
        SSBPAdsBanner banner = new SSBPAdsBanner(activity);
        new SSBPAdsPopup(activity);
        CouponPocketTest.startScanning(this, false);

        // A single beacon at signal -50; its ads fill the banner and open the popup.
        found(BeaconScanTest.beacon(1, 2, -50));
        // Waits for both effects together, since they need not arrive in a set order.
        SsbpTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null && banner.getChildCount() == 1);
        assertTrue(shadowOf(webView(banner)).getLastLoadDataWithBaseURL().data.contains(">Coffee half price today</a>"));
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSBPAdsInterstitial.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getStringExtra("html").contains("Welcome to the cafe"));

        // The banner's tap is logged for ad-1, and the popup's tap below for ad-2.
        tap(webView(banner));
        SsbpTestSupport.await(() -> tapLogs().contains("\"adsId\":\"ad-1\",\"type\":1"));
        // The popup intent only records the start, so the interstitial is built from it to reach
        // its web view.
        SSBPAdsInterstitial interstitial = Robolectric.buildActivity(SSBPAdsInterstitial.class, popup).setup().get();
        tap(webView(interstitial.getWindow().getDecorView()));
        SsbpTestSupport.await(() -> tapLogs().contains("\"adsId\":\"ad-2\",\"type\":1"));
    }

    @Test
    public void aPushAdsMessageOpensThePopupWithTheAd() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SSBPAdsPopup(activity);
        initAndStart();
        // Push is switched on before the message arrives.
        SSBPSdkIF.getInstance().setPush(true);
        // The message asks for a medium popup ad; the ad's id and HTML checked below are taken
        // from the server.
        Map<String, String> data = new HashMap<>(Map.of("pushId", "push-2", "type", "ad", "adType", "popup", "adSize", "medium"));

        // Delivers the data straight to the SDK's message handler, as a received push, with the
        // host Activity class and the app's icon and name.
        SSBPNotification.getInstance().onMessageReceived(app, null, null, data, Activity.class,
                R.drawable.sdk_ic_local_notifications, jp.tallevel.app.R.string.app_name, 0, 0);
        SsbpTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSBPAdsInterstitial.class.getName(), popup.getComponent().getClassName());
        assertEquals("ad-3", popup.getStringExtra("ads_id"));
        assertTrue(popup.getStringExtra("html").contains("The sale starts now"));
    }
}
