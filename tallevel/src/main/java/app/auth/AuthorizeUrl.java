/*
 * Builds the HTTPS link that opens the authorization page for the code login. The builder collects
 * the host, client id, scopes, service id and an optional fixed redirect. build checks only the
 * client id and scopes. buildUrl then puts together the path and the query string each time it is
 * called, and returns the result of HostSettings.url applied to that string.
 */
package app.auth;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.pointpartner.fendadex.HostSettings;

/**
 * Creates the url that starts the authorization process.
 */
public final class AuthorizeUrl {
    private final String host;
    private final String clientId;
    private final Set<String> scopes;
    private final String redirectUri;
    private final String serviceId;

    public static AuthorizeUrlBuilder newBuilder() {
        return new AuthorizeUrlBuilder();
    }

    static final public class AuthorizeUrlBuilder {
        private String host;
        private String clientId;
        private String redirectUri;
        private Set<String> scopes;
        private String serviceId;

        public final AuthorizeUrlBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public final AuthorizeUrlBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * The raw HashSet is stored without a copy or an element check; a set holding non-String
         * values still compiles.
         */
        public final AuthorizeUrlBuilder setScopes(HashSet scopes) {
            this.scopes = scopes;
            return this;
        }

        public final AuthorizeUrlBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * Only the client id and scopes are required. host, redirectUri and serviceId may stay
         * null.
         */
        public final AuthorizeUrl build() {
            if (TextUtils.isEmpty(clientId)) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            // An empty set passes this check and gives an empty scope parameter.
            if (scopes == null) {
                throw new IllegalArgumentException("Scope not set");
            }
            return new AuthorizeUrl(this);
        }

        /**
         * Sets the fixed redirect; without this call redirectUri stays null. getRedirectUri
         * returns this same value.
         */
        public final AuthorizeUrlBuilder setPointCardRedirect() {
            this.redirectUri = "https://redirect.example";
            return this;
        }
    }

    /**
     * Only build calls this constructor, so every instance has a non-empty client id and non-null
     * scopes.
     */
    private AuthorizeUrl(AuthorizeUrlBuilder builder) {
        this.clientId = builder.clientId;
        // The scopes set is kept by reference, not copied, so changes made to it before buildUrl
        // show up in the URL.
        this.scopes = builder.scopes;
        this.host = builder.host;
        this.redirectUri = builder.redirectUri;
        this.serviceId = builder.serviceId;
    }

    public final String buildUrl() {
        // The scopes are joined with commas in HashSet iteration order, so {"a","b"} may come out
        // as a,b or as b,a. Uri.Builder percent-encodes each value, so the commas are sent as %2C.
        // The path, response_type, mobile and contact_info_required are fixed for every URL.
        final Uri uri =
                new Uri.Builder().scheme("https").authority(host).path("engine/authorize")
                        .appendQueryParameter("client_id", clientId)
                        .appendQueryParameter("scope", TextUtils.join(",", scopes))
                        .appendQueryParameter("redirect_uri", redirectUri)
                        .appendQueryParameter("response_type", "code")
                        .appendQueryParameter("service_id", serviceId)
                        .appendQueryParameter("mobile", "true")
                        .appendQueryParameter("contact_info_required", "false")
                        .build();
        return HostSettings.url(uri.toString());
    }

    public final String getRedirectUri() {
        return redirectUri;
    }
}
