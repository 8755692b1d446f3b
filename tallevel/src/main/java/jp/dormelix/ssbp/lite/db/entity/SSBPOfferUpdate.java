/*
 * Plain mutable holder of seven offer values, with one getter and one setter each. It checks
 * nothing, so any field may be null, and it is the argument type of SSBPOfferDao.updateOffer.
 */
package jp.dormelix.ssbp.lite.db.entity;

import java.util.Date;

/**
 * The content columns of an `offer` row, for refreshing an offer without touching its local state.
 */
public class SSBPOfferUpdate {
    private String offerId;
    private String offerName;
    private String offerAction;
    /**
     * Setters keep the given Date reference itself, so changing that Date afterwards also changes
     * the value held here; the same holds for offerEndAt.
     */
    private Date offerStartAt;
    private Date offerEndAt;
    private String offerTextsRaw;
    private String offerLinksRaw;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferAction() {
        return offerAction;
    }

    public void setOfferAction(String offerAction) {
        this.offerAction = offerAction;
    }

    public Date getOfferStartAt() {
        return offerStartAt;
    }

    public void setOfferStartAt(Date offerStartAt) {
        this.offerStartAt = offerStartAt;
    }

    public Date getOfferEndAt() {
        return offerEndAt;
    }

    public void setOfferEndAt(Date offerEndAt) {
        this.offerEndAt = offerEndAt;
    }

    public String getOfferTextsRaw() {
        return offerTextsRaw;
    }

    public void setOfferTextsRaw(String offerTextsRaw) {
        this.offerTextsRaw = offerTextsRaw;
    }

    public String getOfferLinksRaw() {
        return offerLinksRaw;
    }

    public void setOfferLinksRaw(String offerLinksRaw) {
        this.offerLinksRaw = offerLinksRaw;
    }
}
