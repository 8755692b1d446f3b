/*
 * Extends the beacon offer request with an ad type and a size. The constructor passes the
 * BeaconOfferRequest.Builder straight to the parent, so both extra fields start null and are
 * filled only through their setters.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.response.OffersResponse;

public class AdsRequest extends BeaconOfferRequest {

    private String adType;
    private String size;

    public AdsRequest(BeaconOfferRequest.Builder builder) {
        super(builder);
    }

    public String getAdsType() {
        return adType;
    }

    public void setAdsType(String adsType) {
        this.adType = adsType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public GsonRequest.Builder<OffersResponse> createGsonRequest(String appKey, String sKey) {
        return null;
    }
}
