/*
 * Keeps one shared location manager that hands every location request to a LocationLoader and
 * caches the most recent fix obtained through loadLastLocation. getInstance builds it lazily with
 * default options, and setLocationOptions swaps in a loader built from new options. stop clears
 * the shared instance, so the next getInstance call starts fresh with defaults. Real-time updates
 * go straight to the loader without touching the cached fix.
 */
package jp.dormelix.ssbp.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import jp.dormelix.ssbp.core.location.loader.LocationLoader;
import jp.dormelix.ssbp.core.logger.LogUtil;

public class LocationEngineManager implements LocationEngine {
    private static final String TAG = "LocationEngineManager";
    private static LocationEngineManager instance;
    private LocationLoader mLoader;
    public static long UPDATE_INTERVAL = 2000;
    private Location mLastLocation;
    private long mUpdatedAt;
    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mConditionLock = mLock.newCondition();

    /**
     * Only the first call's context is used; later calls return the existing manager until stop
     * resets it.
     */
    public static LocationEngineManager getInstance(Context context) {
        if (instance == null)
            instance = new LocationEngineManager(context, LocationLoader.getDefault(context, LocationOptions.getDefault()));
        return instance;
    }

    @Override
    public LocationEngineManager getLocationEngineManager() {
        return instance;
    }

    public LocationEngineManager setLocationOptions(Context context, LocationOptions options) {
        mLoader = LocationLoader.getDefault(context, options);
        return this;
    }

    @Override
    public boolean isAllowed(Context context) {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};

        // Both coarse and fine permission must be granted; the loop returns false at the first one
        // missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Load the last location, remember it and pass it to the listener
     */
    public void loadLastLocation(OnLocationUpdateListener listener) {
        // The lambda parameter shadows the field, so this. is needed to store the new fix in the
        // cache before the listener sees it; mUpdatedAt records when that happened.
        mLoader.loadLastLocation(mLastLocation -> {
            this.mLastLocation = mLastLocation;
            mUpdatedAt = System.currentTimeMillis();
            listener.onLocationUpdated(mLastLocation);
        });
    }

    /**
     * Start get location
     */
    public void startRealTimeLocation(OnLocationUpdateListener listener) {
        mLoader.requestUpdate(listener);
    }

    /**
     * Remove callback update location
     */
    public LocationEngineManager removeLAllRequest() {
        mLoader.removeAllUpdate();
        return this;
    }

    /**
     * Get last location if it is exists
     */
    public Location getLastLocation() {
        return mLastLocation;
    }

    /**
     * Unlike loadLastLocation, this asks the loader directly and leaves the cached fix unchanged.
     */
    public void getLoadLocation(OnLocationUpdateListener listener){
        mLoader.getLastLocation(listener);
    }

    private LocationEngineManager(Context context, LocationLoader loader) {
        new WeakReference<Object>(context);
        this.mLoader = loader;
    }

    public void stop() {
        LogUtil.rawI(TAG, "Stop");
        // After this, getInstance creates a new manager with default options instead of returning
        // this stopped one.
        instance = null;
        if (mLoader != null) {
            mLoader.stop();
        }
    }
}
