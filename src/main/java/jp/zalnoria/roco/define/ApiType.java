/*
 * Lists API areas. Each holds a version string read from IdProvider.INSTANCE when the enum class
 * initialises. The field is assigned once, so a later change in what IdProvider returns is not
 * reflected here.
 */
package jp.zalnoria.roco.define;

import jp.zalnoria.roco.IdProvider;

public enum ApiType {

  /**
   * Every getter below runs during class initialisation, so IdProvider must be usable before
   * ApiType is first touched. An exception in any getter makes ApiType fail to initialise.
   */
  Status(IdProvider.INSTANCE.getStatusVersion()),
  Feed(IdProvider.INSTANCE.getFeedVersion()),
  Merchandise(IdProvider.INSTANCE.getMerchandiseVersion()),
  Coupon(IdProvider.INSTANCE.getCouponVersion()),
  Shop(IdProvider.INSTANCE.getShopVersion()),
  Message(IdProvider.INSTANCE.getMessageVersion()),
  Leaflet(IdProvider.INSTANCE.getLeafletVersion()),
  Consumer(IdProvider.INSTANCE.getConsumerVersion()),
  Checkin(IdProvider.INSTANCE.getCheckinVersion()),
  Point(IdProvider.INSTANCE.getPointVersion()),
  Exchange(IdProvider.INSTANCE.getExchangeVersion()),
  Geofence(IdProvider.INSTANCE.getGeofenceVersion()),
  Payment(IdProvider.INSTANCE.getPaymentVersion()),
  Rank(IdProvider.INSTANCE.getRankVersion()),
  Stamp(IdProvider.INSTANCE.getStampVersion()),
  LoginBonus(IdProvider.INSTANCE.getLoginBonusVersion()),
  Quiz(IdProvider.INSTANCE.getQuizVersion());

  private final String version;

  public final String getVersion() {

    return version;
  }

  ApiType(String version) {

    this.version = version;
  }
}
