/*
 * Final CouponEvent subtype with no fields of its own; its class is its only difference.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Coupon;

/**
 * クーポン利用完了イベント
 */
public final class CouponUseEvent extends CouponEvent {
    public CouponUseEvent(Coupon coupon) {
        super(coupon);
    }
}
