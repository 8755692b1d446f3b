/*
 * Opens the points help web page from the barcode screen of a logged-in member, then checks its
 * title, its text from the stub server, the swap to the error view on a load error and back after
 * refresh, and the result code on back.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;

/** An SDK web page, the points help, with its title, its error view and back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends PointSdkTestCase {

    @Test
    public void showsThePointsHelpAndReloadsItAfterAnError() throws Exception {
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = Robolectric.buildActivity(RPCBarcodeActivity.class,
                RPCManager.newBarcodeIntent(context)).setup().get();
        // The header exists only once the points are loaded, so the click has to wait for it.
        waitFor("the points", () -> screen.findViewById(R.id.rpcsdk_total_points_header) != null);
        screen.findViewById(R.id.rpcsdk_total_points_header).performClick();
        RPCWebViewActivity activity = next(screen, RPCWebViewActivity.class);
        WebView page = activity.findViewById(R.id.rpcsdk_webview);
        View error = activity.findViewById(R.id.rpcsdk_webview_error);
        assertEquals(context.getString(R.string.rpcsdk_r_point_card_title), activity.getSupportActionBar().getTitle());
        // The page text is fetched again from the last loaded URL with page(), the same URL the
        // web view was given.
        assertTrue(page(shadowOf(page).getLastLoadedUrl(), null).contains("<h1>Total points</h1>"));

        // Reports a load error to the view's client directly; the activity then hides the web view
        // and shows the error view.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        // The refresh button swaps the two views back.
        activity.findViewById(R.id.rpcsdk_btn_webview_refresh).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        // Back finishes the page with RESULT_CANCELED.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
