/*
 * Callback for an offer added under its offer id, and for a URL together with a type string.
 */
package jp.dormelix.ssbp.core.listener;

import jp.dormelix.ssbp.core.db.TSsbpOffer;

public interface SSBPOfferListener {
    void ssbpOfferAddOffer(String offerId, TSsbpOffer offer);

    void ssbpOfferGetURL(String type, String url);
}
