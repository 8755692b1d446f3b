/*
 * getOffers returns the list as stored, which may be null.
 */
package jp.dormelix.ssbp.core.response;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPOffer;

public class OffersResponse extends BaseResponse {
    private List<SSBPOffer> offers;

    public List<SSBPOffer> getOffers() {
        return offers;
    }
}
