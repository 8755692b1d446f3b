/*
 * Links a delivered coupon id to the time it arrived and to a send-log id, with plain getters and
 * setters.
 */
package jp.dormelix.ssbp.core.model;

import java.util.Date;

/**
 * Room entity `beacon_coupon`: a coupon that a beacon delivered, with the time it came.
 */
public class SSBPBeaconCoupon {
    private String beaconCouponId;
    /**
     * The setter stores the caller's Date reference, so later changes to that object show here.
     */
    private Date createdDate;
    private String logCouponSendId;

    public String getBeaconCouponId() {
        return beaconCouponId;
    }

    public void setBeaconCouponId(String beaconCouponId) {
        this.beaconCouponId = beaconCouponId;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getLogCouponSendId() {
        return logCouponSendId;
    }

    public void setLogCouponSendId(String logCouponSendId) {
        this.logCouponSendId = logCouponSendId;
    }
}
