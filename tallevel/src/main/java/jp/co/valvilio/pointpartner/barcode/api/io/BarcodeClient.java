/*
 * Builds POST requests to the barcode API for the barcode number, the device compatibility check
 * and the mail magazine. Every request is a BarcodeRequest, which takes its domain, token and five
 * app fields from the builder when it is created. getCompatibility appends the package, device
 * model and OS version. None of the methods queue the request. Because BarcodeRequest implements
 * TokenRequest, a client built without a token relies on the queue's network to add the
 * Authorization header.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.google.gson.Gson;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.api.coremodule.TokenRequest;
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

/** Client of the barcode API: barcode number, device compatibility and mail magazine. */
public final class BarcodeClient {
    /**
     * The builder itself is kept, not copied, so values changed on it after build() show in
     * requests created afterwards.
     */
    private final Builder settings;

    private BarcodeClient(Builder builder) {
        settings = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String domain;
        private String accessToken;
        private String appId;
        private String appKey;
        private String clientType;
        /**
         * Left at 0 when never set, and then sent as "0".
         */
        private int appVersion;
        private String appInstallationId;

        /** The domain given names the staging host already. */
        public Builder staging(boolean staging) {
            // The argument is not stored; every URL comes from domain() alone.
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        /** Null leaves the token to the network of the request queue. */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder clientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder appInstallationId(String appInstallationId) {
            this.appInstallationId = appInstallationId;
            return this;
        }

        public BarcodeClient build() {
            return new BarcodeClient(this);
        }
    }

    public BaseRequest<OTBNumberInfo> getBarcodeNumber(Response.Listener<OTBNumberInfo> listener,
                                                       Response.ErrorListener errorListener) {
        // Sends only the five common app fields set by BarcodeRequest.
        return new BarcodeRequest<>(OTBNumberInfo.class, "/engine/api/PointCard/GetBarcodeNumber/20160701",
                listener, errorListener);
    }

    public BaseRequest<CompatibilityResponse> getCompatibility(Context context,
                                                               Response.Listener<CompatibilityResponse> listener,
                                                               Response.ErrorListener errorListener) {
        BarcodeRequest<CompatibilityResponse> request = new BarcodeRequest<>(CompatibilityResponse.class,
                "/engine/api/PointCard/CheckDeviceCompatibility/20160701", listener, errorListener);
        // These fields come after the five common ones in the form body.
        request.setBodyParam("package_name", context.getPackageName());
        request.setBodyParam("device_model", Build.MODEL);
        request.setBodyParam("os_version", Build.VERSION.RELEASE);
        return request;
    }

    public BaseRequest<MailMagazineResponse> getMailMagazine(Response.Listener<MailMagazineResponse> listener,
                                                             Response.ErrorListener errorListener) {
        // Like getBarcodeNumber, it sends only the common app fields.
        return new BarcodeRequest<>(MailMagazineResponse.class,
                "/engine/api/PointCard/RegisterMailMagazine/20160701", listener, errorListener);
    }

    /**
     * An inner class, so each request reads the current settings of the client that created it.
     */
    private final class BarcodeRequest<T> extends BaseRequest<T> implements TokenRequest {
        private final Class<T> type;

        BarcodeRequest(Class<T> type, String path, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
            super(listener, errorListener);
            this.type = type;
            setMethod(Method.POST);
            setDomain(settings.domain);
            setUrlPath(path);
            // With no token in the settings no header is set here; the header then has to come
            // from a later setToken call.
            if (settings.accessToken != null) {
                setToken(settings.accessToken);
            }
            // Fields left null on the builder are sent as the text "null", because setBodyParam
            // uses String.valueOf.
            setBodyParam("app_id", settings.appId);
            setBodyParam("app_key", settings.appKey);
            setBodyParam("client_type", settings.clientType);
            setBodyParam("app_version", settings.appVersion);
            setBodyParam("app_installation_id", settings.appInstallationId);
        }

        @Override
        public void setToken(Object token) {
            // The header map holds one value per name, so a later call replaces the token set in
            // the constructor.
            setHeader("Authorization", "OAuth2 " + token);
        }

        @Override
        protected T parseResponse(String body) {
            // Gson maps the reply onto the class given at construction, for example OTBNumberInfo
            // for the barcode number.
            return new Gson().fromJson(body, type);
        }
    }
}
