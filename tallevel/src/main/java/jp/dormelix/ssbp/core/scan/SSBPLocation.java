/*
 * Singleton that runs fused location updates and geofence registration and reports to one
 * listener. checkLocationSetting reads which providers are on, picks a request priority and, if
 * Play services are usable, asks for the last fix and for periodic updates. Each fix is copied
 * into the public position fields and sets hasLocation. Geofence transitions delivered to
 * SSBPGeofenceScan come back through enterGeofence, exitGeofence and enteredGeofence, which store
 * the triggering location and forward the ids. Dispose removes the location updates.
 */
package jp.dormelix.ssbp.core.scan;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;

@Deprecated
public class SSBPLocation {
    private static final String TAG = SSBPLocation.class.getSimpleName() + " - ";

    // Get Position
    private static SSBPLocation instance = null;

    /**
     * Created on the first startLocationService call and reused after that.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient = null;
    /**
     * Created by the first addGeofences call; removeGeofences does nothing while it is still null.
     */
    private GeofencingClient mGeofencingClient = null;
    /**
     * Created once by getLocationCallbacks and kept, because removeLocationUpdates must be given
     * the same object that was registered.
     */
    private LocationCallback mLocationCallbacks = null;

    private SSBPLocationListener mListener;
    /**
     * Set only by setLocationInfo when a non-null location arrives; cleared by clear, which is
     * only called from the constructor.
     */
    private boolean bLocation = false;

    // Position
    public Double latitude = null;
    public Double longitude = null;
    public Double altitude = null;
    public Float accuracy = null;
    public String loc = "";

    /**
     * Read by requestLocation for each LocationRequest, so setMode must run before
     * startLocationService for a change to apply.
     */
    private int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

    /**
     *  Singleton implement
     */
    private SSBPLocation() {
        clear();
    }

    /**
     * SSBP Location service instance
     * @return SSBPLocation instance
     */
    public static SSBPLocation getInstance(){
        if (instance == null) {
            instance = new SSBPLocation();
        }
        return instance;
    }

    /**
     * Maps mode numbers to priorities: 1 balanced, 2 low power, 3 no power, anything else high
     * accuracy; checkLocationSetting only passes 0 or 1.
     */
    private void setMode(final int mode) {

        if (mode == 1)
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        else if (mode == 2)
            priority = LocationRequest.PRIORITY_LOW_POWER;
        else if (mode == 3)
            priority = LocationRequest.PRIORITY_NO_POWER;
        else
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
    }

    /**
     * Only stops location updates; registered geofences stay until removeGeofences is called.
     */
    public void Dispose() {

        stopLocationService();
    }

    /**
     * To find out if the Location information is correct?
     * @return correct = true
     */
    public boolean hasLocation() {
        return bLocation;
    }
    /**
     * Only one listener is held; a new one replaces the old, and null silences every callback
     * since each call site checks for null.
     */
    public void setListener(SSBPLocationListener listener) {
        this.mListener = listener;
    }

    private void clear() {
        latitude = null;
        longitude = null;
        altitude = null;
        accuracy = null;

        bLocation = false;
    }

    /**
     * A null location is ignored, so the previous fix and hasLocation stay as they were. The
     * listener is told only after all four fields are written.
     */
    private void setLocationInfo(Location location) {
        if (location == null) {
            return;
        }

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();

        bLocation = true;

        if (mListener != null) {
            mListener.didSuccessLocationUpdate();
        }
    }

    /**
     * Check location setting on phone
     * @param context android.content.Context
     */
    public void checkLocationSetting(final Context context) {
        final int check = checkProvider(context);
        // checkProvider's sum picks the priority: network plus GPS gives 3 and GPS alone gives 2,
        // both high accuracy; network alone gives 1, balanced. 0 or -1 stops here.
        if (check > 1) {
            setMode(0);
        } else if (check > 0) {
            setMode(1);  // GPS off
        } else {
            if (mListener != null) {
                // While the stored "LocOne" value is 0 the listener is asked to open the settings
                // once and the value is set to 1; later failures go to didFailCheck. If storing
                // fails, the prompt can show again.
                if (SSBPUtility.storeInteger(context, "LocOne") == 0) {
                    try {
                        SSBPUtility.storeInteger(context, 1, "LocOne");
                    } catch (Exception ignored) {}
                    mListener.confirmSettingGPS();
                } else {
                    mListener.didFailCheck();
                }

            }
            return;
        }
        checkNetwork(context);
        startLocationService(context);
    }

    /**
     * Gives 1 for the network provider plus 2 for GPS, so 0 to 3, or -1 when no LocationManager is
     * available.
     */
    private int checkProvider(final Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (service == null)
            return -1; // can't get system service

        int res = 0;
        if (service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            res += 1; // network location service enabled
        }
        if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            res +=2; // gps location service enabled
        }
        service.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        return res;
    }

    /**
     * Gives 1 when an active network is connected, otherwise 0.
     */
    private int checkNetwork(final Context context) {
        NetworkInfo ni = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return (ni != null && ni.isConnected()) ? 1 : 0;
    }


    /**
     * A Play services SUCCESS requests location; a user-resolvable code goes to
     * confirmUserRecoverGPS so the app can offer recovery; any other code goes to didFailCheck.
     * Exceptions are printed and not passed on.
     */
    private void startLocationService(final Context context) {
        try {
            if (mFusedLocationProviderClient == null)
                mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

            final int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (code == ConnectionResult.SUCCESS) {
                requestLocation();
            } else if (GoogleApiAvailability.getInstance().isUserResolvableError(code)) {
                if (mListener != null) {
                    mListener.confirmUserRecoverGPS(code);
                }
            } else {
                if (mListener != null) {
                    mListener.didFailCheck();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the last known fix once and also subscribes to updates every 2 seconds with no
     * minimum distance. Does nothing when the client was never created.
     */
    private void requestLocation() {
        if (mFusedLocationProviderClient != null) {
            final LocationRequest mLocationRequest = LocationRequest.create()
                    .setInterval(2000)
                    .setFastestInterval(2000)  // 2 sec
                    .setPriority(priority)
                    .setSmallestDisplacement(0f);
            LogUtil.i("Location Request setPriority = " + priority);
            try {
                //noinspection MissingPermission
                mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                    if (location != null) {

                        // These local strings hide the public fields and only feed the log line.
                        String latitude = String.valueOf(location.getLatitude());
                        String longitude = String.valueOf(location.getLongitude());
                        String accuracy = String.valueOf(location.getAccuracy());

                        LogUtil.i(String.format(Locale.getDefault(), "Last = %s,%s:(%s)", latitude, longitude, accuracy));
                        setLocationInfo(location);
                    } else {
                        LogUtil.w("Location null");
                    }
                });
                // Callbacks go through the calling thread's looper.
                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, getLocationCallbacks(), Looper.myLooper());
            } catch(SecurityException er) {
                // A SecurityException here means the location permission is not granted, and the
                // listener gets didFailCheck.
                LogUtil.rawW(TAG, "Error while fetching location info : ");
                if (mListener != null) {
                    mListener.didFailCheck();
                }
            }
        }
    }

    private void stopLocationService() {
        LogUtil.rawI(TAG,"Stop location service");
        // Does nothing when updates were never requested, since the callback object is only
        // created in requestLocation.
        if (mFusedLocationProviderClient != null && mLocationCallbacks != null) {
            try {
                mFusedLocationProviderClient.removeLocationUpdates(mLocationCallbacks);
            } catch (Exception er) {
                LogUtil.rawE(TAG,"Stop location service failed", er);
            }
        }
    }

    /**
     * Registers the list with a dwell initial trigger through the shared PendingIntent; a
     * SecurityException from a missing permission is caught and nothing is reported.
     */
    public void addGeofences(final Context context, final List<Geofence> geoList) {
        if (mGeofencingClient == null)
            mGeofencingClient = LocationServices.getGeofencingClient(context);

        try {
            //noinspection MissingPermission
            mGeofencingClient.addGeofences(getGeofencingRequest(geoList), getGeofencePendingIntent(context));
        } catch (SecurityException er) {
        }
    }

    public void removeGeofences(final Context context) {
        if (mGeofencingClient == null)
            return;

        try {
            // Matches by PendingIntent, so it removes whatever addGeofences registered with the
            // same intent; errors are ignored.
            mGeofencingClient.removeGeofences(getGeofencePendingIntent(context));
        } catch (Exception ignored) {}
    }

    /**
     * Create the request that needed to add the geofences
     */
    private GeofencingRequest getGeofencingRequest(List<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With the dwell initial trigger, fences the device is already inside report a dwell,
        // which reaches enteredGeofence, not an enter.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * Get the pending intent to start service when Geofences transition occur
     */
    private PendingIntent getGeofencePendingIntent(Context context) {
        // The same explicit intent with request code 0 gives the same PendingIntent on every call,
        // which lets removeGeofences match what addGeofences registered.
        Intent intent = new Intent(context, SSBPGeofenceScan.class);

        // From Android 12 a mutability flag is required; FLAG_MUTABLE lets Location Services add
        // the event extras that SSBPGeofenceScan reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        else
            return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    // Trigger

    /**
     * 位置情報取得
     * @param geofenceName geofenceName
     * @param location android.location.Location
     */
    public void enterGeofence(final List<String> geofenceName, final Location location) {
        // Stores the fix first, so the listener gets didSuccessLocationUpdate before
        // enterGeofences and can read the triggering position from the public fields.
        setLocationInfo(location);
        if (mListener != null) {
            mListener.enterGeofences(geofenceName);
        }
    }

    /**
     * 位置情報取得
     * @param geofenceName geofenceName
     * @param location android.location.Location
     */
    public void exitGeofence(final List<String> geofenceName, final Location location) {
        setLocationInfo(location);
        if (mListener != null) {
            mListener.exitGeofences(geofenceName);
        }
    }

    /**
     * 位置情報取得
     * @param geofenceName geofenceName
     * @param location android.location.Location
     */
    public void enteredGeofence(final List<String> geofenceName, final Location location) {
        // Reached for dwell transitions, including the initial trigger set in
        // getGeofencingRequest.
        setLocationInfo(location);
        if (mListener != null) {
            mListener.enteredGeofences(geofenceName);
        }
    }

    private LocationCallback getLocationCallbacks() {
        if (mLocationCallbacks == null) {
            mLocationCallbacks = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Stores the first location of the batch, falling back to getLastLocation when
                    // the list is empty.
                    if (locationResult != null) {
                        if (locationResult.getLocations().isEmpty()) {
                            setLocationInfo(locationResult.getLastLocation());
                        } else {
                            setLocationInfo(locationResult.getLocations().get(0));
                        }
                        LogUtil.i(locationResult.toString());
                    } else {
                        LogUtil.i("LocationResult null");
                    }
                    super.onLocationResult(locationResult);
                }
            };
        }
        return mLocationCallbacks;
    }


    /**
     * Setup outcomes from checkLocationSetting and startLocationService come through the first
     * three methods, didSuccessLocationUpdate follows each stored fix, and the last three carry
     * geofence request ids for enter, exit and dwell.
     */
    public interface SSBPLocationListener {
        void confirmSettingGPS();
        void confirmUserRecoverGPS(int errorCode);
        void didFailCheck();

        void didSuccessLocationUpdate();

        void enterGeofences(List<String> geofenceIds);
        void exitGeofences(List<String> geofenceIds);
        void enteredGeofences(List<String> geofenceIds);
    }
}
