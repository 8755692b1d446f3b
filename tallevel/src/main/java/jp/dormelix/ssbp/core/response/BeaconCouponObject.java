/*
 * One coupon entry read from JSON: a coupon id and its send-log id.
 */
package jp.dormelix.ssbp.core.response;

import com.google.gson.annotations.SerializedName;

public class BeaconCouponObject extends BaseResponse {
    @SerializedName("idCoupon")
    public String idCoupon;

    @SerializedName(value = "logCouponSendId")
    public String logCouponSendId;
}
