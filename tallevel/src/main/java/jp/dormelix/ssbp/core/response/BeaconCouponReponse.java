/*
 * Reply carrying the list of coupon entries read from the JSON key "couponIds".
 */
package jp.dormelix.ssbp.core.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeaconCouponReponse extends BaseResponse {

    private static final long serialVersionUID = -5395366366752530642L;

    @SerializedName("couponIds")
    private List<BeaconCouponObject> couponIds;
    /**
     * Creates and keeps an empty list when none was parsed or set, so callers never get null.
     */
    public List<BeaconCouponObject> getCoupon() {
        if (couponIds == null)
            couponIds = new ArrayList<BeaconCouponObject>();
        return couponIds;
    }
    public void setCouponIds(List<BeaconCouponObject> couponIds) {
        this.couponIds = couponIds;
    }

}
