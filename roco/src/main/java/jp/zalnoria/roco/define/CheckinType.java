/*
 * Check-in methods. Each maps to a Function value, to whether it needs GPS and a code, and to
 * string resource ids. getSelectionErrorText picks an error text from the type together with a
 * CheckinStatus.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import jp.co.fujiyakuhin.seims.R;

public enum CheckinType {
  Gps, Code, GpsAndCode;

  public final Function getFunction() {

    switch (this) {
      case Gps:
        return Function.GpsCheckin;
      case Code:
        return Function.CodeCheckin;
      case GpsAndCode:
        return Function.GpsAndCodeCheckin;
    }
    // Reached only if a constant is added without a case here, because Java needs a return or
    // throw after a switch over an enum.
    throw new NoWhenBranchMatchedException();
  }

  /**
   * GpsAndCode returns true from both getNeedsGps and getNeedsCode.
   */
  public final boolean getNeedsGps() {

    switch (this) {
      case Gps:
      case GpsAndCode:
        return true;
      default:
        return false;
    }
  }

  public final boolean getNeedsCode() {

    switch (this) {
      case Code:
      case GpsAndCode:
        return true;
      default:
        return false;
    }
  }

  /**
   * Gps has no description and falls to the empty string resource.
   */
  public final int getShopCheckinDescriptionText() {

    switch (this) {
      case Code:
        return R.string.code_checkin_description;
      case GpsAndCode:
        return R.string.gps_and_code_checkin_description;
      default:
        return R.string.empty;
    }
  }

  public final int getSelectionErrorText(CheckinStatus status) {

    switch (this) {
      case Gps:
        // For Gps, a NotFoundCode status still returns the code-not-found text.
        switch (status) {
          case NotFoundSpot:
            return R.string.checkin_gps_selection_not_found;
          case NotFoundCode:
            return R.string.checkin_code_selection_not_found;
          case Denied:
            return R.string.demand_location_permisson_title;
          default:
            return R.string.empty;
        }
      // Code has no Denied case, so Denied gives the empty string resource.
      case Code:
        switch (status) {
          case NotFoundSpot:
            return R.string.checkin_gps_selection_not_found;
          case NotFoundCode:
            return R.string.checkin_code_selection_not_found;
          default:
            return R.string.empty;
        }
      // GpsAndCode has no NotFoundSpot case. For example, GpsAndCode with NotFoundSpot returns
      // R.string.empty.
      case GpsAndCode:
        switch (status) {
          case NotFoundCode:
            return R.string.checkin_code_selection_not_found;
          case Denied:
            return R.string.demand_location_permisson_title;
          default:
            return R.string.empty;
        }
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
