/*
 * Each loader holds the next link and forwards to it through nextLoadLast, nextRequest and
 * removeAllUpdate. getDefault always ends the chain with PlatformLoader and puts FusedLoader in
 * front only when Play services report SUCCESS. Every fix a loader passes through
 * notifyLocationUpdated becomes its cached last location, which canReuseLastLocation hands out
 * again while it is younger than the options' interval, sparing a provider query. PlatformLoader
 * registers one LocationListener per caller on both the GPS and network providers and keeps a
 * caller-to-listener map so removals can find them again.
 */
package jp.dormelix.ssbp.core.location.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Map;

import jp.dormelix.ssbp.core.location.LocationOptions;
import jp.dormelix.ssbp.core.location.OnLocationUpdateListener;

/**
 * One link of a chain of location sources: the fused provider first, the platform LocationManager
 * after it. A link that gets nothing hands the request to the next one.
 */
public abstract class LocationLoader {
    /**
     * The application context is kept so a loader does not hold on to an Activity passed in.
     */
    private final Context mContext;
    private final LocationOptions mOptions;
    private final LocationLoader mNext;
    /**
     * Written only by notifyLocationUpdated, and held per link, so each loader caches its own last
     * fix.
     */
    private Location mLastLocation;

    protected LocationLoader(Context context, LocationOptions options, LocationLoader next) {
        mContext = context.getApplicationContext();
        mOptions = options;
        mNext = next;
    }

    /**
     * The fused provider, handing on to the platform; the platform alone where Play services are
     * missing.
     */
    public static LocationLoader getDefault(Context context, LocationOptions options) {
        LocationLoader platform = new PlatformLoader(context, options);
        // Any result other than SUCCESS, such as missing, disabled or outdated Play services,
        // gives the platform loader alone.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return platform;
        }
        return new FusedLoader(context, options, platform);
    }

    public Context getContext() {
        return mContext;
    }

    public LocationLoader getNext() {
        return mNext;
    }

    /**
     * Hands the last location to the listener when it is newer than the update interval.
     */
    protected boolean canReuseLastLocation(OnLocationUpdateListener listener) {
        Location last = mLastLocation;
        // With an interval of 10000 ms, a fix taken 4000 ms ago is handed out again; one taken
        // 12000 ms ago is not, and the caller must query a provider.
        if (last != null && System.currentTimeMillis() - last.getTime() < mOptions.getInterval()) {
            listener.onLocationUpdated(last);
            return true;
        }
        return false;
    }

    protected void nextLoadLast(OnLocationUpdateListener listener) {
        // The last link has no next loader, so the request ends there without a callback.
        if (mNext != null) {
            mNext.loadLastLocation(listener);
        }
    }

    protected void nextRequest(OnLocationUpdateListener listener) {
        if (mNext != null) {
            mNext.requestCallback(listener);
        }
    }

    protected void notifyLocationUpdated(Location location, OnLocationUpdateListener listener) {
        // A null fix is ignored: the listener is not called and the cached location stays.
        if (location != null) {
            mLastLocation = location;
            listener.onLocationUpdated(location);
        }
    }

    /**
     * Only this loader is asked; passing the request down the chain is left to subclasses through
     * nextRequest.
     */
    public void requestUpdate(OnLocationUpdateListener listener) {
        requestCallback(listener);
    }

    public void removeAllUpdate() {
        // Clears this link, then recurses, so calling it on the head clears every loader in the
        // chain.
        removeAllCallback();
        if (mNext != null) {
            mNext.removeAllUpdate();
        }
    }

    public abstract void stop();

    public abstract void loadLastLocation(OnLocationUpdateListener listener);

    public abstract void requestCallback(OnLocationUpdateListener listener);

    public abstract boolean removeCallback(OnLocationUpdateListener listener);

    public abstract void removeAllCallback();

    public abstract void getLastLocation(OnLocationUpdateListener listener);

    /**
     * The platform's GPS and network providers; the end of the chain.
     */
    @SuppressLint("MissingPermission")
    private static final class PlatformLoader extends LocationLoader {
        /**
         * Keyed by the caller's listener, so removeCallback can find the platform listener and a
         * second registration can be detected.
         */
        private final Map<OnLocationUpdateListener, LocationListener> mListeners = new HashMap<>();
        private final LocationManager mLocationManager;
        /**
         * Kept here as well because the base class field is private.
         */
        private final LocationOptions mOptions;

        PlatformLoader(Context context, LocationOptions options) {
            super(context, options, null);
            mOptions = options;
            // getSystemService can return null, which requestCallback and getLastLocation check
            // before use.
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public void stop() {
            // Removes only this loader's own callbacks; the rest of the chain is not touched.
            removeAllCallback();
        }

        @Override
        public void loadLastLocation(OnLocationUpdateListener listener) {
            if (!canReuseLastLocation(listener)) {
                // The result goes through notifyLocationUpdated so it is cached; when neither
                // provider has a fix the listener is never called.
                getLastLocation(location -> notifyLocationUpdated(location, listener));
            }
        }

        @Override
        public void requestCallback(OnLocationUpdateListener listener) {
            // A listener already registered is ignored rather than registered twice.
            if (mLocationManager == null || mListeners.containsKey(listener)) return;
            LocationListener locationListener = location -> notifyLocationUpdated(location, listener);
            // The entry is stored before the providers are tried, so it stays even if both refuse,
            // and later calls with the same listener do nothing until it is removed.
            mListeners.put(listener, locationListener);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    // Updates are delivered on the main looper whatever thread asked, at the
                    // interval and minimum distance from the options.
                    mLocationManager.requestLocationUpdates(provider, mOptions.getInterval(), mOptions.getMinDistance(), locationListener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // the provider is missing or not allowed
                }
            }
        }

        @Override
        public boolean removeCallback(OnLocationUpdateListener listener) {
            LocationListener locationListener = mListeners.remove(listener);
            // False for a listener that was never registered or was already removed.
            if (locationListener == null) return false;
            mLocationManager.removeUpdates(locationListener);
            return true;
        }

        @Override
        public void removeAllCallback() {
            // Every platform listener is unregistered before the map is emptied.
            for (LocationListener locationListener : mListeners.values()) {
                mLocationManager.removeUpdates(locationListener);
            }
            mListeners.clear();
        }

        @Override
        public void getLastLocation(OnLocationUpdateListener listener) {
            if (mLocationManager == null) return;
            // GPS is tried first; network is used only when GPS has no cached fix. No new fix is
            // requested.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location location = mLocationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        // The listener is called directly, so nothing is cached here;
                        // loadLastLocation wraps it to get caching.
                        listener.onLocationUpdated(location);
                        return;
                    }
                } catch (RuntimeException e) {
                    // the provider is missing or not allowed
                }
            }
        }
    }
}
