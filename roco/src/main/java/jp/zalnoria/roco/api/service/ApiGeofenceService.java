/*
 * Declares the Retrofit calls for geofencing: regions near a latitude and longitude, the actions
 * of one region by id, and region state since a last-check date.
 */
package jp.zalnoria.roco.api.service;

import jp.zalnoria.roco.api.response.GeofenceActionsResponse;
import jp.zalnoria.roco.api.response.GeofenceRegionStateResponse;
import jp.zalnoria.roco.api.response.GeofenceRegionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiGeofenceService {

    @GET("/geofence-regions")
    Call<GeofenceRegionsResponse> getGeofenceRegions(
            @Query("lat") double lat,
            @Query("lng") double lng
    );

    @GET("/geofence-regions/{id}/geofence-actions")
    Call<GeofenceActionsResponse> getGeofenceActions(@Path("id") long id);

    /**
     * The date is passed as a caller-built string, so its format must match what the server
     * parses.
     */
    @GET("/geofence-region-state")
    Call<GeofenceRegionStateResponse> getGeofenceRegionState(
            @Query("lastCheckDate") String last_check_date
    );

}
