/*
 * Immutable settings for the SMS authentication requests, built through Builder. build() refuses
 * to create a config unless the domain, app ID, app key and device ID are all non-null. It throws
 * IllegalArgumentException for the first one missing, in that order. The builder offers no way to
 * set a session ID or a mode other than null and 0, so getSessionId returns null and getMode
 * returns 0 for every instance.
 */
package jp.co.valvilio.pointpartner.sms_auth;

final class SmsAuthConfig {

    private final String domain;
    private final String sessionId;
    private final String appId;
    private final String appKey;
    private final int mode;
    private final String deviceId;

    /**
     * Only reached from Builder.build, after its null checks.
     */
    private SmsAuthConfig(Builder builder) {
        this.domain = builder.domain;
        this.sessionId = builder.sessionId;
        this.appId = builder.appId;
        this.mode = builder.mode;
        this.appKey = builder.appKey;
        this.deviceId = builder.deviceId;
    }

    final String getSessionId() {
        return sessionId;
    }

    final String getAppId() {
        return appId;
    }

    final String getAppKey() {
        return appKey;
    }

    final int getMode() {
        return this.mode;
    }

    final String getDeviceId() {
        return deviceId;
    }

    final String getDomain() {
        return this.domain;
    }

    /** The setup gives no debug flag. */
    final boolean isDebug() {
        return false;
    }

    /** The help page that the locked screens link to. */
    final String getHelpUrl() {
        return "https://help.example/link/help/detail/000012345?scid=wi_rpc_app_sms_help_allapp";
    }

    /**
     * Entry point for a new builder, whose constructor is private.
     */
    static Builder builder() {
        return new Builder();
    }

    final static class Builder {
        private String sessionId = null;
        private String appId = null;
        private String appKey = null;
        private String domain = null;
        private int mode;
        private String deviceId;

        private Builder() {
        }

        final Builder clearSessionId() {
            this.sessionId = null;
            return this;
        }

        final Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        final Builder resetMode() {
            this.mode = 0;
            return this;
        }

        final Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        final Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        final Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Example: a builder with the domain and app ID set but no app key fails with App Key not
         * set, and the device ID is only checked once the key is present. Empty strings pass, as
         * only null is checked.
         */
        final SmsAuthConfig build() {
            if (this.domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (this.appId == null) {
                throw new IllegalArgumentException("App ID not set");
            }
            if (this.appKey == null) {
                throw new IllegalArgumentException("App Key not set");
            }
            if (this.deviceId == null) {
                throw new IllegalArgumentException("Device ID not set");
            }
            return new SmsAuthConfig(this);
        }
    }
}
