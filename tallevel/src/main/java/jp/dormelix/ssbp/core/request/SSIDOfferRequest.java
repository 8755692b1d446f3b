/*
 * Requests offers for an SSID. The nested Builder gathers the device id, locale, idfa and SSID.
 * The constructor passes the first three to OfferRequest setters and keeps the SSID itself.
 * createGsonRequest then sets the app key, derives the digest from sKey and sends this same object
 * as the body to the SSID offers endpoint, expecting an OffersResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.OffersResponse;

public class SSIDOfferRequest extends OfferRequest implements SSBPRequest<OffersResponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    private String ssid;

    /**
     * Builder values are taken as they are. A missing SSID leaves the field null, and nothing here
     * checks it.
     */
    public SSIDOfferRequest(Builder builder) {
        super();
        setDeviceId(builder.deviceId);
        setLocaleId(builder.localeId);
        setIdfa(builder.idfa);
        this.ssid = builder.ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public GsonRequest.Builder<OffersResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<OffersResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_SSID_OFFERS)
                .setResponseClazz(OffersResponse.class)
                .setBody(this);
    }

    public static class Builder {
        private String deviceId;
        private String idfa;
        private String localeId;
        private String ssid;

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

        /**
         * Spelled setSSID, unlike the other setters, but it fills the same ssid field that the
         * request constructor reads.
         */
        public Builder setSSID(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public SSIDOfferRequest build() {
            return new SSIDOfferRequest(this);
        }
    }
}
