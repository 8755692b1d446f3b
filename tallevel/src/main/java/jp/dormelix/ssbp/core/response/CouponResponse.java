package jp.dormelix.ssbp.core.response;

import java.util.ArrayList;
import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPCoupon;

/**
 * The coupon list; diff is 0 when nothing changed since the last get time.
 */
public class CouponResponse extends BaseResponse {
    private int diff;
    private List<SSBPCoupon> coupons;

    public int getDiff() {
        return diff;
    }

    public List<SSBPCoupon> getCoupon() {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        return coupons;
    }
}
