/*
 * Builds the signed request for the beacon-offers endpoint, describing a beacon by id, UUID,
 * major, minor and proximity, plus device, locale and idfa values set through OfferRequest's
 * setters. Values flow from the Builder into the constructor. createGsonRequest then stores the
 * app key, signs the request and returns a GsonRequest.Builder with this object as the body and
 * OffersResponse as the response type. AdsRequest reaches this constructor through its own.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.OffersResponse;

public class BeaconOfferRequest extends OfferRequest implements SSBPRequest<OffersResponse> {
    private static final long serialVersionUID = -3557325596345178289L;

    private String beaconId;
    private String uuid;
    private String major;
    private String minor;
    private int proximity;

    /**
     * Leaves the app key, t and digest untouched, so they stay unset until createGsonRequest fills
     * them. An unset proximity arrives here as 0.
     */
    public BeaconOfferRequest(Builder builder) {
        this.setDeviceId(builder.deviceId);
        this.setLocaleId(builder.localeId);
        this.beaconId = builder.beaconId;
        this.uuid = builder.uuid;
        this.major = builder.major;
        this.minor = builder.minor;
        this.proximity = builder.proximity;
        this.setIdfa(builder.idfa);
    }

    public String getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public String getUUId() {
        return uuid;
    }

    public void setUUId(String uuid) {
        this.uuid = uuid;
    }

    public String getMajorId() {
        return major;
    }

    public void setMajorId(String majorId) {
        this.major = majorId;
    }

    public String getMinorId() {
        return minor;
    }

    public void setMinorId(String minorId) {
        this.minor = minorId;
    }

    /**
     * Returns 0 when no proximity was given, since the primitive field cannot hold null.
     */
    public int getProximity() {
        return proximity;
    }

    public void setProximity(int proximity) {
        this.proximity = proximity;
    }

    /**
     * Create a request object for sending it through Gson.
     *
     * @param appKey App key
     * @param sKey   Secret key
     * @return Request a builder for a GSON request.
     */
    @Override
    public GsonRequest.Builder<OffersResponse> createGsonRequest(String appKey, String sKey) {
        // Must run before makeDigest, which reads the stored app key to produce t and the digest.
        setAppKey(appKey);
        makeDigest(sKey);
        return new GsonRequest.Builder<OffersResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_BEACON_OFFERS)
                .setResponseClazz(OffersResponse.class)
                .setBody(this);
    }


    /**
     * Holds only the offer-specific values; the signing data is supplied later by
     * createGsonRequest.
     */
    public static class Builder {
        private String deviceId;
        private String localeId;
        private String beaconId;
        private String uuid;
        private String major;
        private String minor;
        private int proximity;
        private String idfa;


        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLocaleId(String localeId) {
            this.localeId = localeId;
            return this;
        }

        public Builder setBeaconId(String beaconId) {
            this.beaconId = beaconId;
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

        public Builder setProximity(int proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setIdfa(String idfa) {
            this.idfa = idfa;
            return this;
        }


        /**
         * Creates a new request on each call from the Builder's current values.
         */
        public BeaconOfferRequest build() {
            return new BeaconOfferRequest(this);

        }
    }
}
