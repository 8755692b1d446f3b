package jp.dormelix.ssbp.core.scan;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * A subclass of {@link IntentService} used to respond to<p>
 * {@link Geofence} transitions.
 */
public class SSBPGeofenceScan extends IntentService {

    private static final String TAG = SSBPGeofenceScan.class.getSimpleName() + " - ";

    /**
     * Calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public SSBPGeofenceScan(String name) {
        super(name);
        LogUtil.rawE(TAG, "SSBPGeofenceScan:" + name, null);
    }

    /**
     * The system instantiates the service from the Intent through this no-argument constructor.
     * The worker thread is named "SSBPGeofenceScan".
     */
    public SSBPGeofenceScan() {
        super("SSBPGeofenceScan");
        LogUtil.rawE(TAG, "SSBPGeofenceScan", null);
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services. This Intent is provided
     * to Location Services (inside a PendingIntent) when addGeofences()
     * is called.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        // Reads the event from the Intent delivered by the PendingIntent that
        // SSBPLocation.getGeofencePendingIntent builds.
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error event carries no usable transition or geofences, so it is only logged and
        // handling stops here.
        if (geofencingEvent.hasError()) {
            final String errorMessage = getErrorString(geofencingEvent.getErrorCode());
            LogUtil.rawE(TAG, errorMessage, null);
            return;
        }

        // Enter, exit and dwell each pass the triggering request ids and location to the
        // SSBPLocation singleton. Any other value is only logged.
        final int geofenceTransition = geofencingEvent.getGeofenceTransition();
        LogUtil.rawE(TAG, "onHandleIntent:" + geofenceTransition, null);

        // Get the location that caused the transition.
        final Location triggeringLocation = geofencingEvent.getTriggeringLocation();

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            // Get the request ids of the triggering geofences.
            final List<String> geofenceTransitionDetails = getGeofenceTransitionDetails(geofencingEvent.getTriggeringGeofences());

            // The location may be null. setLocationInfo then keeps the previous fix, but the
            // listener is still notified.
            SSBPLocation.getInstance().enterGeofence(geofenceTransitionDetails, triggeringLocation);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Get the request ids of the triggering geofences.
            final List<String> geofenceTransitionDetails = getGeofenceTransitionDetails(geofencingEvent.getTriggeringGeofences());

            SSBPLocation.getInstance().exitGeofence(geofenceTransitionDetails, triggeringLocation);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            // Get the request ids of the triggering geofences.
            final List<String> geofenceTransitionDetails = getGeofenceTransitionDetails(geofencingEvent.getTriggeringGeofences());

            // Dwell is reported as "entered", separately from enterGeofence. Because
            // getGeofencingRequest sets INITIAL_TRIGGER_DWELL, a device already inside a fence
            // when it is added can arrive here.
            SSBPLocation.getInstance().enteredGeofence(geofenceTransitionDetails, triggeringLocation);
        } else {
            // Log the error.
            final String errorMessage = String.format(
                    Locale.getDefault(),
                    "Geofence transition error: invalid transition type %d",
                    geofenceTransition);
            LogUtil.rawE(TAG, errorMessage, null);
        }
    }

    /**
     * Collects the request ids of the triggered geofences.
     *
     * @param triggeringGeofences The list of {@link Geofence}s that were triggered.
     * @return The request ids of the triggered geofences.
     */
    private List<String> getGeofenceTransitionDetails(List<Geofence> triggeringGeofences) {

        // Ids keep the order of the triggering list. An empty list gives an empty result.
        final List<String> list = new ArrayList<>();

        for(Geofence item : triggeringGeofences) {
            list.add(item.getRequestId());
        }

        return list;
    }

    /**
     * Maps geofence error codes to their human-readable equivalents.
     *
     * @param errorCode An error code defined in GeofenceStatusCodes
     * @return A String describing the error
     */
    private String getErrorString(int errorCode) {
        // Codes other than these three get one generic message, and the numeric code itself is not
        // logged.
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                return "Unknown error: the Geofence service is not available now";
        }
    }
}
