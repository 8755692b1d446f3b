/*
 * Callback with a single method for a tap on a coupon notification.
 */
package jp.dormelix.ssbp.lite.listener;

public interface SSBPCouponNotificationListener {
    void onCouponNotificationClicked();
}
