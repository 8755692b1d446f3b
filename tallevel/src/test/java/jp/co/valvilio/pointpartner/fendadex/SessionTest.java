/*
 * Drives the SDK's session against the stub point server from the base class. Each test logs a
 * seeded member in through the sign-in page, then checks logout, the logged-in rule or token
 * refresh. It reads the server's own token tables through app.data() to see what the SDK did on
 * the server side. The shared outcome is filled by a listener callback and polled with waitFor, so
 * every assertion runs only after a callback has fired.
 */
package jp.co.valvilio.pointpartner.fendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fendadex.core.Md5Util;
import login.LoginManager;
import prefs.SharedPreferencesStore;

/** Logout, login state, the access token and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends PointSdkTestCase {

    @Test
    public void logsOutAndRevokesTheToken() throws Exception {
        logIn("taro", "pass1234");
        // Login left exactly one access token in the server's table, and the logout check below
        // depends on seeing it drop to zero.
        assertEquals(1, app.data().getAsJsonObject("tokens").size());

        // Both callbacks write the shared outcome, so waitFor ends on either path and the
        // assertion then tells which one ran.
        RPCManager.logout(new RPCLogoutListener() {
            @Override
            public void onLoggedOut() {
                outcome.set("logged out");
            }

            @Override
            public void onError() {
                outcome.set("error");
            }
        });
        waitFor("the logout", () -> outcome.get() != null);

        assertEquals("logged out", outcome.get());
        assertFalse(RPCManager.isLoggedIn());
        // Revocation is checked on the server: its token table is empty, not just the SDK's local
        // flag.
        assertEquals(0, app.data().getAsJsonObject("tokens").size());
    }

    @Test
    public void countsAsLoggedInOnlyOnceTheTermsAreAccepted() throws Exception {
        // Repeats the steps of logIn by hand but stops before the terms are accepted, so the state
        // between the two can be checked.
        String code = android.net.Uri.parse(redirectOf(signIn("taro", "pass1234"))).getQueryParameter("code");
        inBackground(() -> {
            LoginManager.instance.getSession().login(code);
            return null;
        });
        SharedPreferencesStore prefs = new SharedPreferencesStore(context);
        prefs.setHashedUsername(Md5Util.md5Hex("1000001"));
        assertFalse(RPCManager.isLoggedIn());

        // Accepting the terms is the only change between the two checks, so it alone flips
        // isLoggedIn to true.
        prefs.acceptTermsConditions();
        assertTrue(RPCManager.isLoggedIn());
    }

    @Test
    public void refreshesAnExpiredTokenBeforeACall() throws Exception {
        // Sets the lifetime of the tokens the server issues; it must come before logIn so that the
        // login token gets it.
        app.data().getAsJsonObject("policy").addProperty("expires_in", 61);
        logIn("taro", "pass1234");
        // Keeps the one token from the login so the test can check afterwards that the refresh
        // replaced it.
        String first = app.data().getAsJsonObject("tokens").keySet().iterator().next();
        Thread.sleep(1100);

        // The uncached call goes to the server, and the test expects the expired token to be
        // refreshed before it; 1234567 is the balance the listener records.
        RPCManager.INSTANCE.getPointInformationWithoutCache(points);
        waitFor("the points", () -> outcome.get() != null);

        assertEquals(1234567, outcome.get());
        // The old key is gone while the count stays one, so the refresh swapped the token rather
        // than adding one.
        assertFalse(app.data().getAsJsonObject("tokens").has(first));
        assertEquals(1, app.data().getAsJsonObject("tokens").size());
    }

    @Test
    public void logsOutWhenTheRefreshIsRefused() throws Exception {
        app.data().getAsJsonObject("policy").addProperty("expires_in", 61);
        logIn("taro", "pass1234");
        // Empties the server's refresh tokens, so the refresh after expiry is refused.
        app.data().getAsJsonObject("refresh_tokens").entrySet().clear();
        Thread.sleep(1100);

        RPCManager.INSTANCE.getPointInformationWithoutCache(points);
        waitFor("the points", () -> outcome.get() != null);

        // A refused refresh ends in onError and leaves the SDK logged out.
        assertEquals("error", outcome.get());
        assertFalse(RPCManager.isLoggedIn());
    }
}
