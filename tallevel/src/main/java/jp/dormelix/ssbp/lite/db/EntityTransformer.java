/*
 * Static mappers between offer types. They turn a database TSsbpOffer into an SSBPOffer, an
 * SSBPOffer into an SSBPOfferUpdate, and an SSBPOfferData into a minimal SSBPOffer. Each builds a
 * new object by copying fields through setters and changes no input.
 */
package jp.dormelix.ssbp.lite.db;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.db.entity.SSBPOfferUpdate;

public class EntityTransformer {
    public static SSBPOffer transform(TSsbpOffer tSsbpOffer) {
        SSBPOffer ssbpOffer = new SSBPOffer();

        ssbpOffer.setOfferId(tSsbpOffer.offerId);
        ssbpOffer.setOfferAction(tSsbpOffer.offerAction);
        // Start and end strings are parsed as UTC dates with SSBPUtility, the same parse the
        // area-campaign expiry check uses.
        ssbpOffer.setOfferStartAt(SSBPUtility.makeUTCDateTimeFromString(tSsbpOffer.offerStartAt));
        ssbpOffer.setOfferEndAt(SSBPUtility.makeUTCDateTimeFromString(tSsbpOffer.offerEndAt));
        ssbpOffer.setOfferLinksRaw(tSsbpOffer.offerLinks);
        ssbpOffer.setOfferTextsRaw(tSsbpOffer.offerTexts);
        // Every offer built from a TSsbpOffer is marked favorite.
        ssbpOffer.setFavorite(true);

        return ssbpOffer;
    }

    /**
     * The name is copied here, which the TSsbpOffer mapping never sets, and no favorite value is
     * set.
     */
    public static SSBPOfferUpdate transform(SSBPOffer tSsbpOffer) {
        SSBPOfferUpdate ssbpOffer = new SSBPOfferUpdate();

        ssbpOffer.setOfferId(tSsbpOffer.getOfferId());
        ssbpOffer.setOfferName(tSsbpOffer.getOfferName());
        ssbpOffer.setOfferAction(tSsbpOffer.getOfferAction());
        ssbpOffer.setOfferStartAt(tSsbpOffer.getOfferStartAt());
        ssbpOffer.setOfferEndAt(tSsbpOffer.getOfferEndAt());
        ssbpOffer.setOfferLinksRaw(tSsbpOffer.getOfferLinksRaw());
        ssbpOffer.setOfferTextsRaw(tSsbpOffer.getOfferTextsRaw());

        return ssbpOffer;
    }


    /**
     * Only id and action are copied, and every other field keeps the default of a new SSBPOffer.
     */
    public static SSBPOffer transform(SSBPOfferData ssbpOfferData) {
        SSBPOffer ssbpOffer = new SSBPOffer();

        ssbpOffer.setOfferId(ssbpOfferData.offerId);
        ssbpOffer.setOfferAction(ssbpOfferData.offerAction);

        return ssbpOffer;
    }
}
