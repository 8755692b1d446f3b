/*
 * Robolectric tests of the barcode screen against the app and banners fixtures. Their JSON data()
 * the tests edit, and app.log records the calls made. Each test logs a fixture member in or leaves
 * the screen logged out, opens it through open(), waits for the content that arrives later, and
 * checks views, started intents, dialogs and fixture state.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import jp.co.valvilio.pointpartner.fendadex.init.RPCInitActivity;
import login.LoginManager;

/** The barcode screen, the point balance, the banners. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScreenTest extends PointSdkTestCase {

    /**
     * Builds the activity with the SDK's barcode intent and runs it through create, start and
     * resume.
     */
    private RPCBarcodeActivity open() {
        return Robolectric.buildActivity(RPCBarcodeActivity.class, RPCManager.newBarcodeIntent(context)).setup().get();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBarcodeThePointsAndTheBanners() throws Exception {
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = open();
        // The number view may not exist yet, so the test checks for it before reading its text.
        waitFor("the barcode", () -> screen.findViewById(R.id.barcode_number) != null
                && text(screen.getWindow().getDecorView(), R.id.barcode_number).length() > 0);
        waitFor("the points", () -> text(screen.getWindow().getDecorView(), R.id.rpcsdk_total_points_value).equals("1,234,567"));

        String number = app.data().getAsJsonObject("members").getAsJsonObject("taro").get("barcode_number").getAsString();
        // The screen groups the number in fours with four spaces between. For 1234567890123 the
        // regex gives "1234    5678    9012    3", and trim drops the trailing spaces a length
        // divisible by four leaves.
        assertEquals(number.replaceAll(".{4}", "$0    ").trim(), text(screen.getWindow().getDecorView(), R.id.barcode_number));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.barcode_card).getVisibility());
        // INVISIBLE, not GONE: the warning keeps its room in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rpcsdk_barcode_point_card_warning).getVisibility());

        ViewPager banners = screen.findViewById(R.id.rpcsdk_banner_viewpager);
        waitFor("the banners", () -> banners.getVisibility() == View.VISIBLE);
        // For two listed banners the adapter must report 2 + 200 + 4 = 206 pages.
        assertEquals(2 + 2 * 100 + 4, banners.getAdapter().getCount());
        // the picture loader hands its pictures over 100 ms (of the main looper's clock) after they come
        waitFor("the banners' pictures", () -> {
            // Advancing inside the condition moves the clock on every poll, not just once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // An empty pager fails the check, since allMatch alone passes with no children.
            return banners.getChildCount() > 0 && IntStream.range(0, banners.getChildCount())
                    .allMatch(i -> ((ImageView) banners.getChildAt(i)).getDrawable() != null);
        });
    }

    @Test
    public void opensTheBannersOfALaterShorterList() throws Exception {
        // The banner list under the screen's partner key is edited in place, so later requests see
        // each change.
        JsonArray listed = banners.data().getAsJsonObject("information").getAsJsonObject("partners")
                .getAsJsonArray("tallevel-barcode");
        listed.add("spring");
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.rpcsdk_banner_viewpager);
        // For three banners the adapter reports 3 + 300 + 4 = 307 pages.
        waitFor("three banners", () -> pager.getAdapter().getCount() == 3 + 3 * 100 + 4);
        // the member swipes back to page 22, and a later answer lists one banner less
        pager.setCurrentItem(22, false);
        listed.remove(3);
        // Requests the banners again through the screen's BannerFragment, so the shorter list
        // replaces the old one while the pager sits on page 22.
        RPCManager.INSTANCE.requestBanner((BannerFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.rpcsdk_banner_container));
        // 2 + 200 + 4 = 206 pages once the shorter list is shown.
        waitFor("two banners", () -> pager.getAdapter().getCount() == 2 + 2 * 100 + 4);

        // Each page the pager keeps as a child must open one of the banners still listed, even
        // though the pager stood on an index taken from the longer list.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each click reads its own.
            String link = shadowOf(screen).getNextStartedActivity().getDataString();
            assertTrue(link, link.equals("https://shop.example/spring") || link.equals("https://shop.example/summer"));
        }
    }

    @Test
    public void sendsALoggedOutMemberToTheLogin() throws Exception {
        // No logIn here, so the screen starts logged out.
        RPCBarcodeActivity screen = open();
        waitFor("the login", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(RPCInitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen adds no fragments when it sends the member to the login.
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void hidesThePointsAndFetchesThemAgainWhenShown() throws Exception {
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor("the points", () -> root.findViewById(R.id.rpcsdk_total_points_value) != null
                && text(root, R.id.rpcsdk_total_points_value).equals("1,234,567"));
        // The log size before hiding, so that only later fetches are searched.
        int fetches;
        synchronized (app) {
            fetches = app.log.size();
        }

        // The first click hides the balance and relabels the button. The second shows the balance
        // again and must fetch the points anew.
        root.findViewById(R.id.rpcsdk_txt_points_hide).performClick();
        assertEquals(context.getString(R.string.rpcsdk_total_points_hidden), text(root, R.id.rpcsdk_total_points_value));
        assertEquals(context.getString(R.string.rpcsdk_btn_point_show), text(root, R.id.rpcsdk_txt_points_hide));
        root.findViewById(R.id.rpcsdk_txt_points_hide).performClick();
        waitFor("the points again", () -> {
            synchronized (app) {
                // Only calls logged after the hide count, so the fetch made on opening cannot
                // satisfy the wait.
                return app.log.subList(fetches, app.log.size()).contains("GET /engine/api/MemberInformation/GetPoint/20160519");
            }
        });
        assertEquals("1,234,567", text(root, R.id.rpcsdk_total_points_value));
    }

    @Test
    public void refusesABlacklistedDevice() throws Exception {
        // Reports a device model that the screen is expected to refuse.
        ShadowBuild.setModel("BrokenPhone");
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = open();
        waitFor("the refusal", () -> screen.findViewById(R.id.barcode_blacklisted) != null
                && screen.findViewById(R.id.barcode_blacklisted).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.rpcsdk_barcode_device_black_message),
                text(screen.getWindow().getDecorView(), R.id.blacklist_txt));
        assertEquals(View.GONE, screen.findViewById(R.id.barcode_card).getVisibility());
        // String.valueOf turns a null ANDROID_ID into "null", so the lookup key is never null.
        String device = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The fixture has recorded this installation once.
        assertEquals(1, app.data().getAsJsonObject("devices").getAsJsonObject("installations").get(device).getAsInt());

        // asked anyway, the server gives this device no barcode
        AtomicReference<String> outcome = new AtomicReference<>();
        // Even a direct host call gets no barcode; onError stores a marker that the test then
        // expects.
        RPCManager.INSTANCE.getCurrentBarcodeNumberWithoutCache(new RPCBarcodeListener() {
            @Override
            public void onSuccess(String barcodeNumber) {
                outcome.set(barcodeNumber);
            }

            @Override
            public void onError() {
                outcome.set("refused");
            }
        });
        waitFor("the answer", () -> outcome.get() != null);
        assertEquals("refused", outcome.get());
    }

    @Test
    public void refusesABarredMember() throws Exception {
        // This fixture member is barred, so no barcode is shown and a dialog explains why.
        logIn("hanako", "pass5678");
        RPCBarcodeActivity screen = open();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.rpcsdk_barcode_dialog_persona_non_grata), message.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.barcode_missing).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.barcode_card).getVisibility());
    }

    @Test
    public void offersTheLoginAgainWhenTheTokenIsRefused() throws Exception {
        logIn("taro", "pass1234");
        // Empties the token table after login, so the member's stored token is rejected.
        app.data().getAsJsonObject("tokens").entrySet().clear();
        RPCBarcodeActivity screen = open();
        View snackbar = screen.findViewById(R.id.rpcsdk_snackbar_container);
        waitFor("the snackbar", () -> snackbar.getVisibility() == View.VISIBLE);
        // The refusal also logs the member out before the action is tapped.
        waitFor("the logout", () -> !LoginManager.instance.isLoggedIn());

        // snackbar_action is the Material Snackbar's action button; tapping it must start the
        // login.
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(RPCInitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheMaintenanceNoticeInsteadOfBanners() throws Exception {
        // With a maintenance text and link set, the notice takes the place of the banner pager.
        banners.data().getAsJsonObject("information").getAsJsonObject("maintenance")
                .addProperty("text", "ただいまメンテナンス中です");
        banners.data().getAsJsonObject("information").getAsJsonObject("maintenance")
                .addProperty("link", "https://pointcard.points.example/maintenance");
        logIn("taro", "pass1234");
        RPCBarcodeActivity screen = open();
        TextView notice = screen.findViewById(R.id.rpcsdk_maintenance_info);
        waitFor("the notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals("ただいまメンテナンス中です", notice.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rpcsdk_banner_viewpager).getVisibility());

        notice.performClick();
        // The notice opens its link as an ACTION_VIEW intent, not in the in-app browser.
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://pointcard.points.example/maintenance", link.getDataString());
    }
}
