/*
 * Coupon types with fixed integer ids: Free is 1 and Paid is 2.
 */
package jp.zalnoria.roco.define;

public enum CouponTypeId {
  Free(1), Paid(2);

  private final int rawValue;

  public final int getRawValue() {

    return rawValue;
  }

  private CouponTypeId(int rawValue) {

    this.rawValue = rawValue;
  }
}
