/*
 * Callback receiving each Location a location source delivers.
 */
package jp.dormelix.ssbp.core.location;

import android.location.Location;

public interface OnLocationUpdateListener {
    void onLocationUpdated(Location location);
}
