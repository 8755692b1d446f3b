/*
 * Check-in states. needsLoading treats both Waiting and Searching as loading for Gps, but only
 * Searching for Code and GpsAndCode.
 */
package jp.zalnoria.roco.define;

public enum CheckinStatus {
  Waiting, Searching, NotFoundSpot, NotFoundCode, FoundSpot, Denied;

  public final boolean needsLoading(CheckinType checkinType) {

    switch (checkinType) {
      case Gps:
        return
            this == Waiting ||
                this == Searching;
      default:
        return this == Searching;
    }
  }
}
