package jp.dormelix.ssbp.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.dormelix.ssbp.core.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class represent offer data returned from callback and options.
 *
 */
public class SSBPOffer implements Serializable {

    /**
     * Fixed so that serialized offers stay readable. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -3621044592748241738L;

    private String logCpnSendId;
    private String logAreaCpnSendId;

    private Boolean isFavorite;

    private String offerId;
    private String offerName;
    private String offerAction;
    /**
     * The parsed lists and the raw JSON strings below are stored separately, and no setter here
     * updates the other form.
     */
    private List<SSBPStore> offerTexts;
    private List<SSBPStore> offerLinks;
    private Date offerStartAt;
    private Date offerEndAt;
    private String offerTextsRaw;
    private String offerLinksRaw;
    private int used;

    public String getLogCpnSendId() {
        return logCpnSendId;
    }

    public void setLogCpnSendId(String logCpnSendId) {
        this.logCpnSendId = logCpnSendId;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * @return The offerId
     */
    public String getOfferId() {
        return offerId;
    }

    /**
     * @param offerId The offer_id
     */
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * @return The offerName
     */
    public String getOfferName() {
        return offerName;
    }

    /**
     * @param offerName The offer_name
     */
    @Deprecated
    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    /**
     * @return The offerAction
     */
    public String getOfferAction() {
        return offerAction;
    }

    /**
     * @param offerAction The offer_action
     */
    public void setOfferAction(String offerAction) {
        this.offerAction = offerAction;
    }

    /**
     * @return The offer texts
     */
    public List<SSBPStore> getOfferTexts() {
        // Created on first access so callers never get null. The returned list is the stored one,
        // so changes to it persist.
        if (offerTexts == null) {
            offerTexts = new ArrayList<SSBPStore>();
        }

        return offerTexts;
    }

    /**
     * Never returns null. A null raw string gives an empty object, and malformed JSON leaves the
     * empty object in place after the failed parse.
     */
    public JSONObject getOfferTextsObject(){
        JSONObject offerJSON = new JSONObject();
        if(offerTextsRaw==null){
            return offerJSON;
        }
        try {
            offerJSON = new JSONObject(offerTextsRaw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offerJSON;
    }

    public void setOfferTexts(List<SSBPStore> offerTexts) {
        this.offerTexts = offerTexts;
    }

    /**
     * @return The offerLinks
     */
    public List<SSBPStore> getOfferLinks() {
        if (offerLinks == null) {
            offerLinks = new ArrayList<SSBPStore>();
        }

        return offerLinks;
    }

    /**
     * Same fallback as getOfferTextsObject: an empty object when the links are null or unparsable.
     */
    public JSONObject getOfferLinksObject(){
        JSONObject offerJSON = new JSONObject();
        if(offerLinksRaw==null){
            return offerJSON;
        }
        try {
            offerJSON = new JSONObject(offerLinksRaw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offerJSON;
    }

    public void setOfferLinks(List<SSBPStore> offerLinks) {
        this.offerLinks = offerLinks;
    }

    /**
     * @return The offerStartAt
     */
    public Date getOfferStartAt() {
        return offerStartAt;
    }

    /**
     * @param offerStartAt The offer_start_at
     */
    public void setOfferStartAt(Date offerStartAt) {
        this.offerStartAt = offerStartAt;
    }

    /**
     * @return The offerEndAt
     */
    public Date getOfferEndAt() {
        return offerEndAt;
    }

    /**
     * @return The used status of this coupon
     */
    public int getUsed() {
        return used;
    }

    /**
     * @param used The used status of this coupon
     */
    public void setUsed(int used) {
        this.used = used;
    }

    /**
     * Check if this coupon has been used
     * @return true if this coupon is used. false otherwise
     */
    public Boolean isOfferUsed() {
        // Only exactly 1 counts as used; 0, 2 or any other value reads as unused.
        return (used == 1);
    }

    /**
     * @param offerEndAt The offer_end_at
     */
    public void setOfferEndAt(Date offerEndAt) {
        this.offerEndAt = offerEndAt;
    }

    /**
     * @return The offer texts raw string
     */
    public String getOfferTextsRaw() {
        return offerTextsRaw;
    }

    /**
     * @param offerTextsRaw json text string to be set as the Offer Texts
     */
    public void setOfferTextsRaw(String offerTextsRaw) {
        this.offerTextsRaw = offerTextsRaw;
    }

    /**
     * @return The offer links raw string
     */
    public String getOfferLinksRaw() {
        return offerLinksRaw;
    }

    /**
     * @param offerLinksRaw json text string to be set as the Offer Links
     */
    public void setOfferLinksRaw(String offerLinksRaw) {
        this.offerLinksRaw = offerLinksRaw;
    }

    @Override
    public String toString() {
        return String.format(
                "[offerId= %s], [offerName= %s], [offerAction= %s], [offerTexts= %s], [offerLinks= %s],"
                        + "[offerStartAt= %s], [offerEndAt= %s]",
                offerId, offerName, offerAction, offerTexts == null ? null : TextUtils.join(" ", offerTexts),
                offerLinks == null ? null : TextUtils.join(" ", offerLinks),
                offerStartAt, offerEndAt);
    }

    /**
     * Get Offer Link by Tag
     *
     * @param tag link tag
     * @return a string of the link from the tag
     */
    public String getOfferLinkByTag(String tag) {
        // Returns null when the tag is absent or the JSON fails to parse. Non-string values are
        // coerced, so a numeric 5 comes back as "5".
        JSONObject tmpLinks;
        if (offerLinksRaw == null) {
            return null;
        }
        try {
            tmpLinks = new JSONObject(offerLinksRaw);

            if (tmpLinks.has(tag)) {
                return tmpLinks.getString(tag);
            }
        } catch (JSONException e) {
            Logger.e(e, "");
        }

        return null;
    }

    /**
     * Get Offer Text by Tag
     *
     * @param tag text tag
     * @return a string of the text from the tag
     */
    public String getOfferTextByTag(String tag) {
        // Same lookup as getOfferLinkByTag, but over the offer texts JSON.
        JSONObject tmpLinks;
        if (offerTextsRaw == null) {
            return null;
        }
        try {
            tmpLinks = new JSONObject(offerTextsRaw);

            if (tmpLinks.has(tag)) {
                return tmpLinks.getString(tag);
            }
        } catch (JSONException e) {
            Logger.e(e, "");
        }

        return null;
    }

    public String getLogAreaCpnSendId() {
        return logAreaCpnSendId;
    }

    public void setLogAreaCpnSendId(String logAreaCpnSendId) {
        this.logAreaCpnSendId = logAreaCpnSendId;
    }

}
