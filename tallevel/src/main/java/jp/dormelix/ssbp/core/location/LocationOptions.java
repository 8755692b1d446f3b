/*
 * Holds the settings a location loader uses for update requests: interval, fastest interval,
 * minimum distance and priority. Instances come only from Builder or getDefault, since the
 * constructor is private, though the setters can still change values afterwards. A fallback
 * location is kept separately and created on first request if none was set.
 */
package jp.dormelix.ssbp.core.location;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

public class LocationOptions {
    private long interval, fastestInterval;
    private float minDistance;
    private int priority;
    private Location defaultLocation;

    public long getInterval() {
        return interval;
    }
    public void setInterval(long interval) {
        this.interval = interval;
    }
    public long getFastestInterval() {
        return fastestInterval;
    }
    public float getMinDistance() { return minDistance;}
    public void setMinDistance(float minDistance) { this.minDistance = minDistance;}
    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }
    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public static class Builder {
        private long interval, fastestInterval;
        private float minDistance = 0f;
        private int priority;

        /**
         * Defaults are both intervals at 5000 ms, high-accuracy priority, and a minimum distance
         * of 0, so movement of any size counts.
         */
        public Builder() {
            interval = 5000;
            fastestInterval = 5000;
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setFastestInterval(long fastestInterval) {
            this.fastestInterval = fastestInterval;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public Builder setMinDistance(float minDistance) {
            this.minDistance = minDistance;
            return this;
        }

        public LocationOptions build() {
            return new LocationOptions(this);
        }
    }

    public static LocationOptions getDefault() {
        return new Builder().build();
    }

    /**
     * Copies only the four request values; defaultLocation is not taken from the builder, so it
     * starts unset.
     */
    private LocationOptions(Builder builder) {
        this.interval = builder.interval;
        this.fastestInterval = builder.fastestInterval;
        this.priority = builder.priority;
        this.minDistance = builder.minDistance;
    }

    public void setDefaultLocation(Location defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public Location getDefaultLocation() {
        // Created lazily at latitude 0 and longitude 0 and then cached, so repeated calls return
        // the same Location object until setDefaultLocation replaces it.
        if (defaultLocation == null) {
            defaultLocation = new Location("");
            defaultLocation.setLatitude(0);
            defaultLocation.setLongitude(0);
        }
        return defaultLocation;
    }
}
