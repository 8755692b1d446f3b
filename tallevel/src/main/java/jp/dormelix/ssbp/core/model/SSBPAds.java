/*
 * A serializable data holder for one ad: id, name, action, start and end dates, and two lists of
 * SSBPStore entries for texts and links. The list getters create an empty list on first access, so
 * callers can add entries without null checks. toString prints every field and joins list entries
 * with spaces.
 */
package jp.dormelix.ssbp.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SSBPAds implements Serializable{

    private String adId;
    private String adName;
    private String adAction;
    /**
     * Either list may be null until its getter runs or a setter stores null.
     */
    private List<SSBPStore> adTexts;
    private List<SSBPStore> adLinks;

    private Date adStartAt;
    private Date adEndAt;

    public String getAdsId() {
        return adId;
    }

    public void setAdsId(String adId) {
        this.adId = adId;
    }

    public String getAdsName() {
        return adName;
    }

    public void setAdsName(String adName) {
        this.adName = adName;
    }

    public String getAdsAction() {
        return adAction;
    }

    public void setAdsAction(String adAction) {
        this.adAction = adAction;
    }

    public List<SSBPStore> getAdsTexts() {
        // Creates and stores an empty list, so the returned list is the stored one and additions
        // made through it persist; after setAdsTexts(null), the next get creates a fresh list.
        if (adTexts == null) {
            adTexts = new ArrayList<SSBPStore>();
        }
        return adTexts;
    }

    public void setAdsTexts(List<SSBPStore> adTexts) {
        this.adTexts = adTexts;
    }

    public List<SSBPStore> getAdsLinks() {
        if (adLinks == null) {
            adLinks = new ArrayList<SSBPStore>();
        }
        return adLinks;
    }

    public void setAdsLinks(List<SSBPStore> adLinks) {
        this.adLinks = adLinks;
    }

    public Date getAdsStartAt() {
        return adStartAt;
    }

    public void setAdsStartAt(Date adStartAt) {
        this.adStartAt = adStartAt;
    }

    public Date getAdsEndAt() {
        return adEndAt;
    }

    public void setAdsEndAt(Date adEndAt) {
        this.adEndAt = adEndAt;
    }

    @Override
    public String toString() {
        // A null list prints as empty brackets, e.g. "AdsTexts[]". Entries use their own toString,
        // and null dates print as "null".
        return "AdsId:" + adId + " AdsName:" + adName + " AdsAction:" + adAction + " AdsTexts[" + (adTexts == null ? "" : TextUtils.join(" ", adTexts)) + "]" + " AdsLinks[" + (adLinks == null ? "" : TextUtils.join(" ", adLinks)) + "]" + " AdsStartAt:" + adStartAt + " AdsEndAt:" + adEndAt;
    }
}
