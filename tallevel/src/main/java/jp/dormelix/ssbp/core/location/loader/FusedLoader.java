/*
 * Supplies locations from the Google Play fused location provider as one link in a chain of
 * loaders, passing the listener on to the next loader in several cases where this provider gives
 * no location. Each listener asking for continuous updates gets its own LocationCallback, kept in
 * a map so it can later be unregistered; stop unregisters them all and releases the client.
 * loadLastLocation also remembers the last fix it delivered and suppresses repeats of the same
 * coordinates.
 */
package jp.dormelix.ssbp.core.location.loader;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.dormelix.ssbp.core.location.LocationOptions;
import jp.dormelix.ssbp.core.location.OnLocationUpdateListener;

class FusedLoader extends LocationLoader {
    private final HashMap<OnLocationUpdateListener, LocationCallback> mCallbacks = new HashMap<>();
    private Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;

    public FusedLoader(Context context, LocationOptions options, LocationLoader next) {
        super(context, options, next);

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(options.getInterval());
        mLocationRequest.setSmallestDisplacement(options.getMinDistance());
        mLocationRequest.setPriority(options.getPriority());

    }

    @Override
    public void stop() {
        // Callbacks must be unregistered before the client is nulled, because removeAllCallback
        // calls into the client.
        removeAllCallback();
        mLastLocation = null;
        mCallbacks.clear();
        mLocationRequest = null;
        mFusedLocationProviderClient= null;
    }

    @Override
    public void loadLastLocation(OnLocationUpdateListener listener) {
        // When canReuseLastLocation returns true, the provider is not queried and this method does
        // nothing more.
        if(canReuseLastLocation(listener)) return;

        mFusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        // Only a fix with new coordinates reaches the listener: with a stored fix
                        // of 35.0, 139.0, a repeat of 35.0, 139.0 gives no callback, and the next
                        // loader is not asked either.
                        if (isDiff(mLastLocation, location)) {
                            this.mLastLocation = location;
                            listener.onLocationUpdated(location);
                        }
                    } else {
                        // A null fix, a cancelled task and a failed task all go to nextLoadLast.
                        nextLoadLast(listener);
                    }
                })
                .addOnCanceledListener(() -> {
                    nextLoadLast(listener);
                })
                .addOnFailureListener(e -> {
                    nextLoadLast(listener);
                });
    }

    @Override
    public void requestCallback(OnLocationUpdateListener listener) {
        // if the listener exists -> ignore
        if (mCallbacks.containsKey(listener)) return;

        // Each listener gets a distinct callback so removeCallback can unregister exactly that
        // listener's updates from the provider.
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // In some rare situations the result can be null.
                if (locationResult == null) {
                    nextRequest(listener);
                } else {
                    if (locationResult.getLocations().isEmpty()) {
                        // An empty batch falls back to the result's own last location; otherwise
                        // the first entry of the batch is delivered and any later entries are
                        // dropped.
                        notifyLocationUpdated(locationResult.getLastLocation(), listener);
                    } else {
                        notifyLocationUpdated(locationResult.getLocations().get(0), listener);
                    }
                }
            }
        };
        mCallbacks.put(listener, callback);
        // A null looper makes the provider deliver callbacks on the calling thread's looper.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, callback, null);
    }

    @Override
    public boolean removeCallback(OnLocationUpdateListener listener) {
        LocationCallback callback = mCallbacks.remove(listener);
        if (callback == null) return false;

        mFusedLocationProviderClient.removeLocationUpdates(callback);
        return true;
    }

    @Override
    public void removeAllCallback() {
        Iterator<Map.Entry<OnLocationUpdateListener, LocationCallback>> iterator = mCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OnLocationUpdateListener, LocationCallback> entry = iterator.next();
            mFusedLocationProviderClient.removeLocationUpdates(entry.getValue());
            // Removing through the iterator empties the map during the loop without a
            // ConcurrentModificationException.
            iterator.remove();
        }
    }

    @Override
    public void getLastLocation(OnLocationUpdateListener listener) {
        // Unlike loadLastLocation, this skips the reuse check and the duplicate filter and does
        // not store the fix; a null fix is passed to getNext().getLastLocation.
        mFusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if(location != null) {
                        listener.onLocationUpdated(location);
                    }else {
                        getNext().getLastLocation(listener);
                    }
                });
    }

    private boolean isDiff(Location lastLocation, Location locationUpdate) {

        // ensure that latitude & longitude of receiver location diff from zero
        if (locationUpdate.getLatitude() == 0 && locationUpdate.getLongitude() == 0) {
            return false;
        }
        if (lastLocation == null) return true;

        // Coordinates are compared exactly, so a change of 0.000001 degrees counts as different;
        // altitude, accuracy and time are ignored.
        return !(lastLocation.getLatitude() == locationUpdate.getLatitude() &&
                lastLocation.getLongitude() == locationUpdate.getLongitude());
    }
}
