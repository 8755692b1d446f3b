/*
 * A serializable record of one coupon action, holding its type, the time it occurred as an
 * unparsed string, the coupon id and an int log-send id. The int field reads 0 until it is set,
 * while the string fields stay null.
 */
package jp.dormelix.ssbp.core.model;

import java.io.Serializable;

public class SSBPCouponAction implements Serializable {
    // アクションのタイプ
    private String action;
    // 発生日時
    private String actionAt;
    private String couponId;
    /**
     * A primitive int, so an object that was never set reports 0 rather than null.
     */
    private int logCouponSendId;

    /**
     * アクションのタイプを取得
     * @return
     */
    public String getAction() {
        return action;
    }

    /**
     * アクションのタイプを設定
     * @param action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 発生日時を取得
     * @return
     */
    public String getActionAt() {
        // Returned exactly as stored; no date parsing or format check happens here.
        return actionAt;
    }

    /**
     * 発生日時を設定
     * @param actionAt
     */
    public void setActionAt(String actionAt) {
        this.actionAt = actionAt;
    }

    /**
     * SSBPCouponIDを取得
     * @return
     */
    public String getCouponId() {
        return couponId;
    }

    /**
     * SSBPCouponIDを設定
     * @param couponId
     */
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * log_coupon_send_IDを取得
     *
     * @return int
     */
    public int getLogCouponSendId() {
        return logCouponSendId;
    }
    /**
     * log_coupon_send_IDを設定
     *
     * @param logCouponSendId
     */
    public void setLogCouponSendId(int logCouponSendId) {
        this.logCouponSendId = logCouponSendId;
    }
}
