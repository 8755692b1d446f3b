/*
 * Volley network wrapper that attaches the logged-in session's "jid" access token to TokenRequest
 * instances before they are sent. Any other request is left untouched, and a logged-out user makes
 * ensureAuthenticated throw LoginException.
 */
package jp.co.valvilio.pointpartner.fendadex;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.auth.async.AuthenticatingNetwork;
import jp.co.valvilio.api.coremodule.TokenRequest;
import login.LoginApi2;
import login.LoginException;
import login.LoginManager;

/**
 * A {@link AuthenticatingNetwork} implementation to use JID token in API request.
 */
final class JidTokenNetwork extends AuthenticatingNetwork {
    JidTokenNetwork(final Network network) {
        super(network);
    }

    @Override
    protected final boolean ensureAuthenticated(
            final Request<?> request) throws VolleyError, LoginException {
        // Only TokenRequest instances receive a token; any other request returns false without
        // changes.
        if (request instanceof TokenRequest) {
            final LoginManager manager = LoginManager.instance;
            final LoginApi2 login = manager.getSession();

            // Checked before the token lookup, so a logged-out user fails with LoginException
            // instead of reaching getAccessToken.
            if (!manager.isLoggedIn()) {
                throw new LoginException("Not logged in.");
            }

            final String accessToken = login.getAccessToken("jid").getToken();
            ((TokenRequest) request).setToken(accessToken);
            return true;
        }
        return false;
    }
}
