/*
 * Robolectric tests that walk the login screens by hand, since Robolectric starts no activity by
 * itself. Each step takes the activity the previous one started through next, acts on it, and
 * hands its result back with returnResult. Web logins are driven by giving the login page's
 * WebViewClient the redirect that signIn gets from the fixture.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.valvilio.pointpartner.fendadex.init.RPCInitActivity;
import jp.co.valvilio.pointpartner.fendadex.userguide.RPCUserGuideActivity;
import jp.co.valvilio.pointpartner.fendadex.web.RPCTermsAndConditionsRPCWebViewActivity;
import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;
import login.LoginException;
import login.LoginManager;
import prefs.SharedPreferencesStore;

/** Start, login, user guide, registration, and the login's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends PointSdkTestCase {

    @Test
    public void startsLoggedOutWithTheBarcodeScreenAsEntry() {
        assertFalse(RPCManager.isLoggedIn());
        assertEquals(RPCBarcodeActivity.class.getName(),
                RPCManager.newBarcodeIntent(context).getComponent().getClassName());
    }

    @Test
    public void logsInThroughGuideWebLoginAndTerms() throws Exception {
        RPCInitActivity init = Robolectric.buildActivity(RPCInitActivity.class,
                RPCManager.INSTANCE.newLoginIntent(context)).setup().get();

        // started holds the intent that next just consumed; it is kept to return the guide's
        // result to init.
        RPCUserGuideActivity guide = next(init, RPCUserGuideActivity.class);
        Intent guideIntent = started;
        // Runs pending main-looper work before the guide's buttons are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Next moves past the first guide page; login then picks the web login.
        guide.findViewById(R.id.rpcsdk_btn_user_guide_next).performClick();
        guide.findViewById(R.id.rpcsdk_btn_user_guide_login).performClick();
        returnResult(guide, init, guideIntent);

        LoginWebViewActivity login = next(init, LoginWebViewActivity.class);
        Intent loginIntent = started;
        WebView page = login.findViewById(R.id.rpcsdk_webview);
        // The login page opens the session's authorize URL for jid_web.
        assertEquals(LoginManager.instance.getSession().getAuthorizeUrl("jid_web"), shadowOf(page).getLastLoadedUrl());
        // Hands the WebView client the redirect that carries the code, as if the page had
        // navigated there after sign-in.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirectOf(signIn("taro", "pass1234")));
        returnResult(login, init, loginIntent);

        waitFor("the terms page", () -> shadowOf(init).peekNextStartedActivity() != null);
        RPCTermsAndConditionsRPCWebViewActivity terms = next(init, RPCTermsAndConditionsRPCWebViewActivity.class);
        Intent termsIntent = started;
        WebView termsPage = terms.findViewById(R.id.rpcsdk_webview);
        // Still logged out on the terms page: the login completes only after the terms are
        // accepted.
        assertFalse(RPCManager.isLoggedIn());
        // This choice also subscribes the member to the mail magazine, checked in the fixture at
        // the end.
        tap(termsPage, "Agree and receive the mail magazine");
        returnResult(terms, init, termsIntent);

        // init finishes itself once the whole flow has succeeded.
        waitFor("the login screen to close", init::isFinishing);
        assertTrue(RPCManager.isLoggedIn());
        assertTrue(app.data().getAsJsonObject("members").getAsJsonObject("taro").get("mail_magazine").getAsBoolean());
    }

    @Test
    public void registersAMemberThenGoesOnToLogin() throws Exception {
        RPCInitActivity init = Robolectric.buildActivity(RPCInitActivity.class,
                RPCManager.INSTANCE.newLoginIntent(context)).setup().get();
        RPCUserGuideActivity guide = next(init, RPCUserGuideActivity.class);
        Intent guideIntent = started;
        shadowOf(Looper.getMainLooper()).idle();
        // The register button leads to the registration web page instead of the login.
        guide.findViewById(R.id.rpcsdk_btn_user_guide_register).performClick();
        returnResult(guide, init, guideIntent);

        RPCWebViewActivity registration = next(init, RPCWebViewActivity.class);
        Intent registrationIntent = started;
        WebView page = registration.findViewById(R.id.rpcsdk_webview);
        // The page's URL must end with the registration path for this service.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/rms/nid/registfwd?service_id=s001"));
        // The page's Log in link sets RESULT_OK, which init takes as the cue to go on to the web
        // login.
        tap(page, "Log in");
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        returnResult(registration, init, registrationIntent);

        next(init, LoginWebViewActivity.class);
    }

    @Test
    public void refusesAWrongPasswordAndAUsedCode() throws Exception {
        // With a wrong password, signIn's answer carries no code parameter.
        String refused = signIn("taro", "wrong");
        assertFalse(refused.contains("code="));

        // A valid code is spent off the main thread, then logged out, so it is already used when
        // the login page receives it.
        String used = redirectOf(signIn("taro", "pass1234"));
        inBackground(() -> {
            LoginManager.instance.getSession().login(Uri.parse(used).getQueryParameter("code"));
            LoginManager.instance.getSession().logout();
            return null;
        });
        // Marks the guide as seen, so init goes straight to the web login.
        new SharedPreferencesStore(context).markUserGuideShown();

        RPCInitActivity init = Robolectric.buildActivity(RPCInitActivity.class,
                RPCManager.INSTANCE.newLoginIntent(context)).setup().get();
        LoginWebViewActivity login = next(init, LoginWebViewActivity.class);
        Intent loginIntent = started;
        WebView page = login.findViewById(R.id.rpcsdk_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, used);
        returnResult(login, init, loginIntent);

        // Exchanging the spent code fails, shown as the cannot-connect dialog, and the member
        // stays logged out.
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.rpcsdk_connot_connext_message), message.getText().toString());
        assertFalse(LoginManager.instance.isLoggedIn());
    }

    @Test
    public void failsTheLoginWhenTheMemberIdCannotBeHad() throws Exception {
        try {
            // This fixture member has no member id to give, so logIn must throw LoginException and
            // leave nobody logged in.
            logIn("jiro", "pass0000");
            fail("logged in without a member id");
        } catch (LoginException expected) {
            assertFalse(LoginManager.instance.isLoggedIn());
        }
    }
}
