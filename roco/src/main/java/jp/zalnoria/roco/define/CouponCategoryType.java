/*
 * Three coupon category values, Clipped, All and Dynamic, with no attached data.
 */
package jp.zalnoria.roco.define;

public enum CouponCategoryType {
  Clipped, All, Dynamic;
}
