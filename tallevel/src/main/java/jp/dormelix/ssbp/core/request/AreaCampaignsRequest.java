/*
 * Builds the signed request that asks the area-campaigns endpoint for offers, keyed by beacon id,
 * UUID, major, minor and proximity, plus device, locale and idfa values set through OfferRequest's
 * setters. A Builder collects the values and the constructor copies them in. createGsonRequest
 * then sets the app key, signs the request and returns a GsonRequest.Builder whose body is this
 * object and whose response type is OffersResponse. Apart from the endpoint it names,
 * createGsonRequest matches BeaconOfferRequest's.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.OffersResponse;

public class AreaCampaignsRequest extends OfferRequest implements SSBPRequest<OffersResponse> {
    private static final long serialVersionUID = -3557325596345178289L;

    private String beaconId;
    private String uuid;
    private String major;
    private String minor;
    private int proximity;


    /**
     * The app key, t and digest are not set here; they are filled only when createGsonRequest
     * runs. Proximity is an int, so a Builder that never set it passes 0.
     */
    public AreaCampaignsRequest(Builder builder) {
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
        // The app key has to be stored first, because makeDigest reads it to compute t and the
        // digest.
        setAppKey(appKey);
        makeDigest(sKey);
        // Gson reads fields, not getters, so the body keys come from the fields (major, uuid), not
        // from getter names such as getMajorId or getUUId.
        return new GsonRequest.Builder<OffersResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_AREA_CAMPAIGNS)
                .setResponseClazz(OffersResponse.class)
                .setBody(this);
    }



    public static class Builder {
        private String deviceId;
        private String localeId;
        private String beaconId;
        private String uuid;
        private String major;
        private String minor;
        /**
         * Stays 0 unless setProximity is called, because a primitive field cannot hold null.
         */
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


        public AreaCampaignsRequest build() {
            return new AreaCampaignsRequest(this);
        }
    }
}
