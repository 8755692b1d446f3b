/*
 * Adds only a constructor, which hands the coupon to CouponEvent; only its class sets it apart
 * from its siblings.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Coupon;

/**
 * クーポンクリップ切替イベント
 */
public final class CouponToggleClipEvent extends CouponEvent {
    public CouponToggleClipEvent(Coupon coupon) {
        super(coupon);
    }
}
