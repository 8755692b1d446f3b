/*
 * Wraps another Volley Network so that each request, unless it carries
 * REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN, first goes through the subclass's ensureAuthenticated before
 * the delegate sends it. A LoginException from that step becomes AuthFailureError. When a request
 * that had a valid token fails with 401 or 403, the request and response details are logged, and
 * the original error is rethrown.
 */
package app.auth.async;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import login.LoginException;

public abstract class AuthenticatingNetwork implements Network {

    /**
     * Only an exact match of the request tag skips authentication; EngineTokenProvider's token and
     * cancel requests use it.
     */
    public static final String REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN = "user__ignoreAuthRequest";

    final Network delegate;

    public AuthenticatingNetwork(Network delegate) {
        this.delegate = delegate;
    }

    /**
     * The returned flag decides whether a later 401 or 403 from the delegate gets logged.
     */
    protected abstract boolean ensureAuthenticated(Request<?> req) throws VolleyError,
            LoginException;

    @Override
    public final NetworkResponse performRequest(Request<?> req) throws VolleyError {

        // Stays false for tagged requests, so their failures are never logged here.
        boolean reqHasValidToken = false;
        if (!REQUEST_TAG__NEEDS_NO_ACCESS_TOKEN.equals(req.getTag())) {
            try {
                reqHasValidToken = ensureAuthenticated(req);
            } catch (LoginException ex) {
                throw new AuthFailureError(ex.getMessage(), ex);
            }
        }

        try {
            return delegate.performRequest(req);
        } catch (VolleyError ex) {
            if (reqHasValidToken) {
                NetworkResponse response = ex.networkResponse;
                // A status counts only when a response exists; errors without one, such as
                // timeouts, are rethrown without logging.
                boolean authFailed =
                        response != null && (response.statusCode == 401 || response.statusCode == 403);
                if (authFailed) {
                    try {
                        // only header names are logged, the values may carry the access token
                        Map<String, String> requestHeaders = req.getHeaders();
                        StringBuilder b = new StringBuilder();
                        b.append("Request fails with Auth-Error").append("\n")
                                .append("--- REQUEST ---").append("\n")
                                .append("Class:  ").append(req.getClass().getName()).append("\n")
                                .append("Url:    ").append(req.getUrl()).append("\n")
                                .append("Header: ").append(requestHeaders == null ? null : requestHeaders.keySet()).append("\n")
                                .append("--- ERROR ---").append("\n")
                                .append("Class:  ").append(ex.getClass().getName()).append("\n")
                                .append("Message:").append(ex.getMessage());
                        // The response body is decoded as UTF-8 and logged in full, along with the
                        // response headers.
                        if (ex.networkResponse != null) {
                            b.append("\n")
                                    .append("--- RESPONSE ---").append("\n")
                                    .append("Status: ").append(ex.networkResponse.statusCode).append("\n")
                                    .append("Header: ").append(ex.networkResponse.headers).append("\n")
                                    .append("Body:   ").append(
                                    ex.networkResponse.data == null ? ""
                                            : new String(ex.networkResponse.data, "UTF-8"));
                        }
                        Log.e("BaseAuthNetwork", b.toString());
                    } catch (UnsupportedEncodingException e) {
                    } catch (AuthFailureError e) {
                    }
                }
            }

            // Rethrown whether or not it was logged; errors while building the log, from reading
            // the headers or decoding the body, are swallowed so they cannot replace it.
            throw ex;
        }
    }

}
