/*
 * Builds the request that asks for offers by GPS position. A nested Builder collects the device
 * id, locale, idfa and coordinate strings. The constructor passes the first three to the inherited
 * OfferRequest setters and keeps the coordinates in its own fields. createGsonRequest then stamps
 * the app key and a digest onto this same object and hands it over as the body of a
 * GsonRequest.Builder bound to the GPS offers endpoint and OffersResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.OffersResponse;

public class GPSOfferRequest extends OfferRequest implements SSBPRequest<OffersResponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    /**
     * Coordinates are kept as the caller's strings. Nothing here parses or range-checks them, and
     * a coordinate never set on the Builder stays null.
     */
    private String latitude;
    private String longitude;

    public GPSOfferRequest(Builder builder) {
        super();
        setDeviceId(builder.deviceId);
        setLocaleId(builder.localeId);
        setIdfa(builder.idfa);
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public GsonRequest.Builder<OffersResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<OffersResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GPS_OFFERS)
                .setResponseClazz(OffersResponse.class)
                .setBody(this);
    }

    /**
     * Each build() reads the Builder's current values, so one Builder can produce several
     * requests, and any value never set stays null.
     */
    public static class Builder {
        private String deviceId;
        private String idfa;
        private String localeId;
        private String latitude;
        private String longitude;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLocaleId(String localeId) {
            this.localeId = localeId;
            return this;
        }

        public Builder setIdfa(String idfa) {
            this.idfa = idfa;
            return this;
        }

        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public GPSOfferRequest build() {
            return new GPSOfferRequest(this);
        }
    }
}
