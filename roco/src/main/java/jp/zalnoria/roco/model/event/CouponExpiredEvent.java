/*
 * Subclass of CouponEvent that adds no state; the coupon passes straight to the parent
 * constructor.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Coupon;

/**
 * クーポン配布完了イベント
 */
public final class CouponExpiredEvent extends CouponEvent {
    public CouponExpiredEvent(Coupon coupon) {
        super(coupon);
    }
}
