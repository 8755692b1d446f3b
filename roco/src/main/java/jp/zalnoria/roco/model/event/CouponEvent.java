/*
 * Base event holding one Coupon in a final field; the subclasses in this package add only
 * constructors, no state.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Coupon;

/**
 * クーポン情報を通知するイベント
 */
public class CouponEvent {
    private final Coupon coupon;

    public CouponEvent(Coupon coupon) {
        this.coupon = coupon;
    }

    public final Coupon getCoupon() {
        return this.coupon;
    }
}
