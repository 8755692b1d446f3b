package jp.dormelix.ssbp.core.request;

import java.util.List;

/**
 * Body of the offer logs upload.
 */
public class OfferLogRequest extends DeviceRequest {
    private List offers;

    public void setOffers(List offers) {
        this.offers = offers;
    }
}
