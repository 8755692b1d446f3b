/*
 * Holds an ads list, an ad tag object and a tag string on top of the base result fields, and
 * writes all of them into one log line in toString.
 */
package jp.dormelix.ssbp.core.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPAdTag;
import jp.dormelix.ssbp.core.model.SSBPAds;

public class AdsResponse extends BaseResponse {
    private List<SSBPAds> ads;

    /**
     * Creates an empty list when none was set and keeps it, so toString and callers never get null
     * and items added to the returned list stay.
     */
    public List<SSBPAds> getAds() {
        if (ads == null)
            ads = new ArrayList<SSBPAds>();

        return ads;
    }

    public void setAds(List<SSBPAds> ads) {
        this.ads = ads;
    }

    private SSBPAdTag adTag;

    public SSBPAdTag getTag() {
        return adTag;
    }

    public void setTag(SSBPAdTag adTag) {
        this.adTag = adTag;
    }

    private String adTagSs;

    public String getTagSs() {
        return adTagSs;
    }

    public void setTagSs(String adTagSs) {
        this.adTagSs = adTagSs;
    }

    @Override
    public String toString() {
        String log = super.toString() + " ads:[";

        log += TextUtils.join(" ", getAds());

        log += "] - tag:" + adTag + " - adTagSs:" + adTagSs;

        return log;
    }
}
