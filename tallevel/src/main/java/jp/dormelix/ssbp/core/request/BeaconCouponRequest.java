/*
 * Builds the signed request for the beacon-coupon endpoint, carrying a device id and the beacon's
 * UUID, major, minor and proximity. A Builder collects those values plus an app key, digest and t,
 * and the constructor copies them in. createGsonRequest then resets the app key, recomputes t and
 * the digest, and returns a GsonRequest.Builder whose body is this object and whose response type
 * is BeaconCouponReponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BeaconCouponReponse;

public class BeaconCouponRequest extends BaseRequest implements SSBPRequest<BeaconCouponReponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    private String uuid;
    private String major;
    private String minor;
    private Integer proximity;
    private String deviceId;

    /**
     * Builder values are copied as they are, nulls included. Proximity is an Integer here, so an
     * unset value stays null rather than becoming 0, while an unset t reads back as 0 through the
     * inherited getT.
     */
    public BeaconCouponRequest(Builder builder) {
        this.setAppKey(builder.getAppKey());
        this.deviceId = builder.deviceId;
        this.setDigest(builder.digest);
        this.uuid = builder.uuid;
        this.major = builder.major;
        this.minor = builder.minor;
        this.proximity = builder.proximity;
        this.setT(builder.t);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public Integer getProximity() {
        return proximity;
    }

    public void setProximity(Integer proximity) {
        this.proximity = proximity;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * Create a request object for sending it through Gson.
     *
     * @param appKey App key
     * @param sKey   Secret key
     * @return Request a builder for a GSON request.
     */
    @Override
    public GsonRequest.Builder<BeaconCouponReponse> createGsonRequest(String appKey, String sKey) {
        // Stored before makeDigest because that method signs using the appKey field. On this path,
        // any digest and t taken from the Builder are overwritten.
        this.setAppKey(appKey);
        makeDigest(sKey);
        // Passing this as the body means Gson writes out the instance fields, inherited ones
        // included. The static serialVersionUID is left out, as Gson skips static fields by
        // default.
        return new GsonRequest.Builder<BeaconCouponReponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GET_BEACON_COUPON)
                .setResponseClazz(BeaconCouponReponse.class)
                .setBody(this);
    }

    /**
     * Unlike the offer builders, this one also carries the signing fields, so a request built here
     * can hold an app key, digest and t before createGsonRequest is ever called.
     */
    public static class Builder {
        private String appKey;

        private String digest;
        private Integer t;
        private String deviceId;
        private String uuid;
        private String major;
        private String minor;
        private Integer proximity;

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

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setMajor(String major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(String minor) {
            this.minor = minor;
            return this;
        }

        public Builder setProximity(Integer proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Returns a new request on every call, taking whatever the Builder holds at that moment.
         */
        public BeaconCouponRequest build() {
            return new BeaconCouponRequest(this);
        }
    }
}
