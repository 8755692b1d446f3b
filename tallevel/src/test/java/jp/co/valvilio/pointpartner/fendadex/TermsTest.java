/*
 * Checks the terms flow for a partner app that logs its member in by itself. handOver gets an
 * authorization code from the stub sign-in page, trades it at the server's token endpoint and
 * gives the access token to the SDK. openTerms starts the terms web view from a bare host
 * activity, and the listener puts acceptance or the error in the shared outcome. Agreeing leads
 * through the SMS authentication screen, whose result must be handed back to the terms screen
 * before an outcome appears; going back declines instead.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.co.valvilio.pointpartner.fendadex.data.remote.TermsAndConditionListener;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKAuthError;
import jp.co.valvilio.pointpartner.fendadex.web.RPCSeiyuTermsAndConditionsWebViewActivity;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import prefs.SharedPreferencesStore;

/** A partner's member takes the terms, behind the SMS authentication status. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends PointSdkTestCase {

    /**
     * Records "accepted" or the error object itself, so the decline test can compare it with the
     * error constant.
     */
    private final TermsAndConditionListener listener = new TermsAndConditionListener() {
        @Override
        public void onSuccess() {
            outcome.set("accepted");
        }

        @Override
        public void onError(RPSDKAuthError error) {
            outcome.set(error);
        }
    };

    /** The partner app's own login hands its token over to the SDK. */
    private void handOver(String member, String password) throws Exception {
        String code = Uri.parse(redirectOf(signIn(member, password))).getQueryParameter("code");
        // The token is fetched straight from the server's token endpoint, not through the SDK, as
        // the partner app's own login would.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + app.port() + "/engine/token").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("grant_type=authorization_code&client_id=tallevel-app&client_secret=a8c0e363f8452d2cce45e4c001137a26&code="
                    + code).getBytes(StandardCharsets.UTF_8));
        }
        // Only access_token is taken from the JSON answer.
        String token = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("access_token").getAsString();
        // The SDK takes the token over asynchronously; the partner flag in the preferences store
        // marks it done, and an IllegalStateException from reading it counts as not done yet.
        RPCManager.INSTANCE.setAccessToken(token, "BEARER");
        waitFor("the hand-over", () -> {
            try {
                return new SharedPreferencesStore(context).getPartnerLoggedIn();
            } catch (IllegalStateException notYet) {
                return false;
            }
        });
    }

    private RPCSeiyuTermsAndConditionsWebViewActivity openTerms() {
        // A plain Activity is the host that asks for the terms; next() checks the class of the
        // started activity and opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RPCManager.INSTANCE.showTermsAndCondition(host, listener);
        return next(host, RPCSeiyuTermsAndConditionsWebViewActivity.class);
    }

    @Test
    public void acceptsTheTermsOnceTheSmsAuthenticationIsDone() throws Exception {
        handOver("hanako", "pass5678");
        RPCSeiyuTermsAndConditionsWebViewActivity terms = openTerms();
        WebView page = terms.findViewById(R.id.rpcsdk_webview);
        // Fetches the loaded page from the stub server, finds the Agree link and hands its URL to
        // the web view's client, as a tap would.
        tap(page, "Agree");

        // Agreeing starts the SMS screen asynchronously, so the test waits for the start.
        waitFor("the SMS authentication", () -> shadowOf(terms).peekNextStartedActivity() != null);
        SmsAuthActivity sms = next(terms, SmsAuthActivity.class);
        // Kept here because the next call to next() overwrites started.
        Intent smsIntent = started;
        // The SMS screen has already finished when opened, so its result can be handed back at
        // once; the terms screen reports the outcome only after that.
        assertTrue(sms.isFinishing());
        returnResult(sms, terms, smsIntent);

        waitFor("the outcome", () -> outcome.get() != null);
        assertEquals("accepted", outcome.get());
        assertTrue(RPCManager.INSTANCE.isTermsAndConditionsAccepted());
    }

    @Test
    public void reportsDeclinedTerms() throws Exception {
        handOver("hanako", "pass5678");
        RPCSeiyuTermsAndConditionsWebViewActivity terms = openTerms();
        // Goes back, then runs the terms screen down to destroy before the outcome is read.
        terms.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();

        // The listener got the not-accepted error constant, and the SDK still reports the terms as
        // not accepted.
        assertEquals(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED, outcome.get());
        assertFalse(RPCManager.INSTANCE.isTermsAndConditionsAccepted());
    }
}
