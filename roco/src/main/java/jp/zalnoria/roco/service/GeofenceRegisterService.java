/*
 * Job service that brings the device's registered geofences in line with server regions. It sends
 * the stored update time to ask whether regions changed. If they did, it fetches the regions
 * around the latest fix and stores them with their distances in ActionLimitStore. It then
 * registers the stored regions with the geofencing client through a PendingIntent aimed at
 * GeofenceReceiverService, replacing any earlier set. The fields are shared by the asynchronous
 * callbacks, and onStartJob must set them before any of those callbacks runs.
 */
package jp.zalnoria.roco.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.zalnoria.roco.api.response.GeofenceRegionStateResponse;
import jp.zalnoria.roco.api.response.GeofenceRegionsResponse;
import jp.zalnoria.roco.api.service.ApiClient;
import jp.zalnoria.roco.manager.LocationTracker;
import jp.zalnoria.roco.model.GeofenceRegion;
import jp.zalnoria.roco.util.ActionLimitStore;
import jp.zalnoria.roco.util.AppPreferences;
import jp.zalnoria.roco.util.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * [JobSchedule]Geofenceへの領域を登録するサービス
 * <p>
 * 接続と同時に位置取得が走り、位置が取得できれば登録処理が走る
 */
public final class GeofenceRegisterService extends JobService implements LocationTracker.LocationListener {
    /**
     * Job start begins location tracking and a Play services connection. Either the connection or
     * the first location fix triggers the region-state check, and new regions load only once a
     * location is known. The run ends once the check finds nothing new, a call fails or the
     * regions are registered.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Saved in onStartJob so that finishJob, called later from network callbacks, reports the
     * right job.
     */
    private JobParameters jobParameters;
    /**
     * Last fix from LocationTracker. It is never reset, so only this instance's very first fix
     * counts as first in onLocationChanged, and loadRegions uses whichever fix is current.
     */
    private Location lastLocation;
    /**
     * Assigned in onStartJob after the network check; onStopJob relies on it being set.
     */
    private LocationTracker locationManager;

    /**
     * The first call builds a client with the location API and these callbacks, then connects.
     * Later calls reconnect the existing client, so the callbacks object created on those calls
     * goes unused.
     */
    private final void connectGoogleApi() {
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // A successful connection starts the region-state check; a suspension does
                // nothing.
                checkRegionState();
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        if (this.googleApiClient == null) {
            this.googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(callbacks).build();
            GoogleApiClient googleApiClient = this.googleApiClient;
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        } else {
            GoogleApiClient googleApiClient = this.googleApiClient;
            if (googleApiClient != null) {
                googleApiClient.reconnect();
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    private final void registerGeofences() {
        // Without network nothing is registered and the stored update time is left as it is.
        if (NetworkChecker.INSTANCE.isAvailable(getApplicationContext())) {
            // Regions are read back from the store, not taken from the response, with 100 passed
            // to getRegions.
            List<GeofenceRegion> regions = ActionLimitStore.INSTANCE.getRegions(100);
            if (!regions.isEmpty()) {
                List<Geofence> geofences = new ArrayList<>();
                for (GeofenceRegion geofenceRegion : regions) {
                    // The request id is the region id, which the receiver parses back with
                    // Long.parseLong.
                    Geofence geofence = new Geofence.Builder().setRequestId(String.valueOf(geofenceRegion.getId())).setCircularRegion(geofenceRegion.getLatitude(), geofenceRegion.getLongitude(), geofenceRegion.getRadius()).setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
                    geofences.add(geofence);
                    Logger.d("Add region: " + geofenceRegion, new Object[0]);
                }
                // setInitialTrigger(0) sets no initial-trigger flag, so a device already inside a
                // region when it is registered gets no immediate enter event.
                GeofencingRequest request = new GeofencingRequest.Builder().setInitialTrigger(0).addGeofences(geofences).build();
                Context context = this;
                // The same request code 0 and intent yield the same PendingIntent on every run.
                PendingIntent service = PendingIntent.getService(context, 0, new Intent(context, GeofenceReceiverService.class), PendingIntent.FLAG_UPDATE_CURRENT);
                GeofencingClient geofencingClient = LocationServices.getGeofencingClient(getApplicationContext());
                // Earlier geofences tied to the same PendingIntent are removed first so the new
                // set replaces them; the removal is not awaited before the add.
                geofencingClient.removeGeofences(service);
                Task<Void> task = geofencingClient.addGeofences(request, service);
                if (task != null) {
                    // These shared listeners only log the outcome.
                    task.addOnSuccessListener(RegisterCompletionListener.INSTANCE);
                    task.addOnFailureListener(RegisterFailureListener.INSTANCE);
                    // The update time is stored once the regions are registered, so after a
                    // failure the next run loads and registers them again.
                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            AppPreferences.INSTANCE.setGeofenceUpdatedAt(GeofenceRegisterService.this, new Date());
                        }
                    });
                }
            } else {
                // No region to register: the stored (empty) set is up to date.
                AppPreferences.INSTANCE.setGeofenceUpdatedAt(this, new Date());
            }
        }
    }

    /**
     * Only an explicit true for hasNew leads on to loadRegions. False, null, an empty body or a
     * failed call each finish the job instead.
     */
    private final void checkRegionState() {
        ApiClient.INSTANCE.getGeofenceService().getGeofenceRegionState(AppPreferences.INSTANCE.getGeofenceUpdatedAt(this)).enqueue(new Callback<GeofenceRegionStateResponse>() {
            @Override
            public void onFailure(Call<GeofenceRegionStateResponse> call, Throwable t) {
                // 失敗時はこの回を終える
                finishJob();
            }

            @Override
            public void onResponse(Call<GeofenceRegionStateResponse> call, Response<GeofenceRegionStateResponse> response) {
                GeofenceRegionStateResponse body = response.body();
                if (body != null) {
                    Boolean hasNew = body.getHasNew();
                    if (hasNew != null && hasNew) {
                        loadRegions();
                        return;
                    }
                }
                finishJob();
            }
        });
    }

    private final void loadRegions() {
        // The fix is captured now, so the callback computes distances from the same fix that went
        // into the request even if lastLocation changes meanwhile. With no fix yet, no request is
        // sent and nothing more happens in this call.
        final Location location = this.lastLocation;
        if (location != null) {
            ApiClient.INSTANCE.getGeofenceService().getGeofenceRegions(location.getLatitude(), location.getLongitude()).enqueue(new Callback<GeofenceRegionsResponse>() {
                @Override
                public void onFailure(Call<GeofenceRegionsResponse> call, Throwable t) {
                    // 失敗時はこの回を終える
                    finishJob();
                }

                @Override
                public void onResponse(Call<GeofenceRegionsResponse> call, Response<GeofenceRegionsResponse> response) {
                    GeofenceRegionsResponse body = response.body();
                    if (body != null) {
                        List<GeofenceRegion> geofenceRegions = body.getGeofenceRegions();
                        if (geofenceRegions != null) {
                            // Stored regions are cleared only when a region list arrived. Each new
                            // region then gets its distance from the captured fix before it is
                            // saved.
                            ActionLimitStore.INSTANCE.clearRegions();
                            for (GeofenceRegion region : geofenceRegions) {
                                region.calcDistance(location);
                            }
                            ActionLimitStore.INSTANCE.saveRegions(geofenceRegions);
                            // registerGeofences starts the geofencing task and returns at once.
                            // finishJob below then runs without waiting for that task, and it also
                            // runs when the body or list is null.
                            registerGeofences();
                        }
                    }
                    finishJob();
                }
            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Example: the first fix, when lastLocation is null, is stored and starts the check; each
        // later fix only replaces lastLocation.
        boolean isFirst = false;
        if (this.lastLocation == null) {
            isFirst = true;
        }
        this.lastLocation = location;
        if (isFirst) {
            checkRegionState();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /** Ends the run: tracking and the connection are released as on a stop, and the scheduler is told. */
    private final void finishJob() {
        onStopJob(this.jobParameters);
        // False asks the scheduler not to reschedule this run.
        jobFinished(this.jobParameters, false);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        // Without network the job ends at once: returning false says no work continues, and no
        // tracking or connection is started.
        if (!NetworkChecker.INSTANCE.isAvailable(getApplicationContext())) {
            return false;
        }
        // Tracking starts before the connection, so a fix can arrive and start the check before
        // the client connects.
        this.locationManager = LocationTracker.Companion.getInstance(getApplicationContext());
        this.locationManager.start();
        this.locationManager.addListener(this);
        // Three cases: an existing but unconnected client reconnects and the check waits for
        // onConnected; an existing connected client checks now; with no client, one is built and
        // connected.
        GoogleApiClient googleApiClient = this.googleApiClient;
        if (googleApiClient != null) {
            if (!googleApiClient.isConnected()) {
                connectGoogleApi();
                return true;
            }
        }
        if (this.googleApiClient != null) {
            checkRegionState();
        } else {
            connectGoogleApi();
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Also reached through finishJob. It stops and detaches from the tracker, then disconnects
        // the client if there is one, keeping the object for a later reconnect. Returning true
        // asks the scheduler to retry when the system stops the job.
        this.locationManager.stop();
        this.locationManager.removeListener(this);
        GoogleApiClient googleApiClient = this.googleApiClient;
        if (googleApiClient == null) {
            return true;
        }
        googleApiClient.disconnect();
        return true;
    }
}
