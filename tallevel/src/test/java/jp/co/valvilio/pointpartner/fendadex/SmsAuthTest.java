/*
 * Drives the SMS authentication screen against the stub server. The screen opens with a status
 * that asks for authentication. The member types a phone number, then the code that the server
 * wrote to its SMS outbox, and the view pager's pages (0 phone, 1 code, 2 completed) mark the
 * progress. The server's member record shows the resulting status, and a local broadcast reports
 * completion. Wrong input shows error dialogs, found by fragment tag, and three wrong codes end on
 * the locked page.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import fendadex.auth.AuthResponse;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

/** SMS authentication with the code the member's phone receives, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class SmsAuthTest extends PointSdkTestCase {

    /**
     * Set by open() and read by the helpers below; the last test does not call open and builds its
     * own screen.
     */
    private SmsAuthActivity screen;
    private ViewPager pager;

    private void open() {
        // The extra carries a status asking for authentication; without any status the screen
        // stores a system error, as the last test shows.
        AuthResponse status = new AuthResponse();
        status.setResultStatus("SUCCESS");
        status.setAuthStatus("NEED_AUTHENTICATION");
        screen = Robolectric.buildActivity(SmsAuthActivity.class,
                new Intent(context, SmsAuthActivity.class).putExtra("checkSmsAuthExtra", status)).setup().get();
        // Idling runs the work that setup posted before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pager = screen.findViewById(R.id.sms_auth_viewpager);
    }

    /**
     * The click starts the step, so callers either wait on the pager or idle the looper before
     * checking the result.
     */
    private void enter(int input, String text, int button) {
        ((EditText) screen.findViewById(input)).setText(text);
        screen.findViewById(button).performClick();
    }

    /**
     * The server's SMS record for the seeded member, whose status field the tests assert on.
     */
    private JsonObject sms() {
        return app.data().getAsJsonObject("members").getAsJsonObject("taro").getAsJsonObject("sms");
    }

    /**
     * The pager moves to the code step only after the server answers, so the move has to be
     * awaited.
     */
    private void sendPhoneNumber() throws InterruptedException {
        assertEquals(0, pager.getCurrentItem());
        enter(R.id.sms_auth_input_phone, "090-1234-5678", R.id.sms_auth_btn_send_phone);
        waitFor("the code step", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void verifiesThePhoneWithTheCodeFromTheSms() throws Exception {
        logIn("taro", "pass1234");
        AtomicReference<Intent> completed = new AtomicReference<>();
        // Registered before the screen opens, so the broadcast sent when it completes is caught.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                completed.set(intent);
            }
        }, new IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
        open();

        sendPhoneNumber();
        // The first outbox message is the SMS for this number; its tel_no has the dashes of the
        // typed number removed.
        JsonObject message = app.data().getAsJsonArray("sms_outbox").get(0).getAsJsonObject();
        assertEquals("09012345678", message.get("tel_no").getAsString());
        // Types the code from the outbox, as the member would read it from the SMS.
        enter(R.id.sms_auth_input_code, message.get("code").getAsString(), R.id.sms_auth_btn_send_code);
        waitFor("the completed page", () -> pager.getCurrentItem() == 2);
        assertEquals("AUTHENTICATED", sms().get("status").getAsString());

        // The complete button finishes the screen with RESULT_OK and the broadcast carrying the
        // authenticated extra.
        screen.findViewById(R.id.sms_auth_btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(completed.get().getBooleanExtra("rakuten.intent.extra.AUTHENTICATED", false));
    }

    @Test
    public void refusesWrongInputAndLocksAfterThreeWrongCodes() throws Exception {
        logIn("taro", "pass1234");
        open();
        // The number is too short, so the screen refuses it with a dialog, and the still empty
        // outbox shows no SMS was requested.
        enter(R.id.sms_auth_input_phone, "090-1234", R.id.sms_auth_btn_send_phone);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ErrorPhoneNumberDialog") != null);
        assertTrue(app.data().getAsJsonArray("sms_outbox").isEmpty());

        sendPhoneNumber();
        String code = app.data().getAsJsonArray("sms_outbox").get(0).getAsJsonObject().get("code").getAsString();
        // Changes only the first digit, 1 to 2 and any other digit to 1, keeping the length:
        // "123456" becomes "223456".
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        // Each of the first two wrong codes adds one ErrorPinCodeDialog, so the wait counts those
        // dialogs up to the attempt number; the third attempt is not counted because it leads to
        // the locked page instead.
        for (int attempt = 1; attempt <= 3; attempt++) {
            int tried = attempt;
            enter(R.id.sms_auth_input_code, wrong, R.id.sms_auth_btn_send_code);
            waitFor("the answer", () -> tried == 3 || screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> "ErrorPinCodeDialog".equals(f.getTag())).count() == tried);
        }
        // The locked page shows the error container, and the server records the member as LOCKED.
        waitFor("the locked page", () -> screen.findViewById(R.id.sms_auth_error_fragment_container).getVisibility() == View.VISIBLE);
        assertEquals("LOCKED", sms().get("status").getAsString());
    }

    @Test
    public void keepsAStatusErrorWhenStartedWithoutAStatus() throws Exception {
        logIn("taro", "pass1234");
        // Built with no intent, so the screen gets no status to read.
        ActivityController<SmsAuthActivity> opened = Robolectric.buildActivity(SmsAuthActivity.class).setup();
        // Runs the screen to destroy; the stored result status is read only afterwards.
        opened.pause().stop().destroy();
        assertEquals("SYSTEM_ERROR", context.getSharedPreferences("SMS_AUTH_PREF", 0).getString("ResultStatus", null));
    }
}
