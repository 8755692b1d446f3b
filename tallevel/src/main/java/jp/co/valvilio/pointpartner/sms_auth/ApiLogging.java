/*
 * Holds the SMS authentication module's process-wide state in two static fields: the built
 * configuration, and the single instance with its request queue and failure logger. The Builder
 * collects client, domain, queue and mode settings, and build() publishes both statics, so it must
 * run before any code reads them.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;

import com.android.volley.RequestQueue;

import fendadex.analytics.AuthAnalytics;

/**
 * The SMS authentication module: its settings, the request queue and the logger of failed calls.
 * Set up once by the SDK with {@link #builder(Context)}.
 */
public final class ApiLogging {
    static SmsAuthConfig config;
    static ApiLogging instance;

    final RequestQueue requestQueue;
    private final AuthAnalytics logger;

    private ApiLogging(Context context, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        this.logger = new AuthAnalytics(context);
    }

    AuthAnalytics getLogger() {
        return logger;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /**
         * Settings accumulate in this nested builder and become a config only in build().
         */
        private final SmsAuthConfig.Builder config = SmsAuthConfig.builder();
        private RequestQueue requestQueue;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setClient(String appId, String appKey) {
            config.setAppId(appId).setAppKey(appKey);
            return this;
        }

        public Builder setDomain(String domain) {
            config.setDomain(domain);
            return this;
        }

        public Builder setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        /** Starts without a session id; the access token authorizes the calls. */
        public Builder clearSessionId() {
            config.clearSessionId();
            return this;
        }

        public Builder resetMode() {
            config.resetMode();
            return this;
        }

        public void build() {
            // The device id is read from stored preferences at build time, not when the builder is
            // made.
            ApiLogging.config = config.setDeviceId(SmsAuthPreferences.getDeviceId(context)).build();
            // Each build replaces the previous config and instance; the queue is whatever was set
            // on the builder, possibly null.
            ApiLogging.instance = new ApiLogging(context, requestQueue);
        }
    }
}
