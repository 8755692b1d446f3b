/*
 * Builds the signed request for the all-coupons endpoint, adding a last-get-time string to the
 * device id held by DeviceRequest. A Builder collects the app key, digest, t, device id and
 * last-get-time, and the constructor copies them in. createGsonRequest overwrites the signing
 * fields, then hands this object as the body to a GsonRequest.Builder whose response type is
 * CouponResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.CouponResponse;

/**
 * Coupon Request.
 */
public class CouponRequest extends DeviceRequest implements SSBPRequest<CouponResponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    /**
     * Kept as a string and passed on as it is; nothing here parses it or checks its format.
     */
    private String lastGetTime;


    /**
     * Nulls from the Builder pass straight through, and an unset t later reads as 0 through getT.
     */
    public CouponRequest(Builder builder) {
        this.setAppKey(builder.appKey);
        this.setDigest(builder.digest);
        this.setT(builder.t);
        this.setLastGetTime(builder.lastGetTime);
        this.setDeviceId(builder.deviceId);
    }

    public String getLastGetTime() {
        return lastGetTime;
    }

    public void setLastGetTime(String lastGetTime) {
        this.lastGetTime = lastGetTime;
    }


    /**
     * Create a request object for sending it through Gson.
     *
     * @param appKey App key
     * @param sKey   Secret key
     * @return Request a builder for a GSON request.
     */
    @Override
    public GsonRequest.Builder<CouponResponse> createGsonRequest(String appKey, String sKey) {
        // Set before makeDigest, which uses the stored key to compute t and the digest.
        this.setAppKey(appKey);
        makeDigest(sKey);
        return new GsonRequest.Builder<CouponResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GET_ALL_COUPON)
                .setResponseClazz(CouponResponse.class)
                .setBody(this);

    }



    public static class Builder {
        private String appKey;
        private String deviceId;
        private String digest;
        private Integer t;
        private String lastGetTime;


        public String getAppKey() {
            return appKey;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDigest(String digest) {
            this.digest = digest;
            return this;
        }

        public Builder setT(Integer t) {
            this.t = t;
            return this;
        }

        public Builder setLastGetTime(String lastGetTime) {
            this.lastGetTime= lastGetTime;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Returns a new request from the Builder's current values each time.
         */
        public CouponRequest build() {
            return new CouponRequest(this);
        }

    }



}
