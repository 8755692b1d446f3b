package jp.co.valvilio.pointpartner.fendadex;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * In-memory cache to hold points.
 */
final class PointCache {
    /**
     * Each entry is immutable and is swapped as a whole, so a reader gets points and their
     * timestamp from the same store.
     */
    private final AtomicReference<CacheEntry> cachedPoints =
            new AtomicReference<>(new CacheEntry());

    final void reset() {
        cachedPoints.set(new CacheEntry());
    }

    final void store(int points) {
        cachedPoints.set(new CacheEntry(points));
    }

    final CacheEntry get() {
        return cachedPoints.get();
    }

    /**
     * An immutable entity class which holds points together with the time they were stored.
     * <p>
     * Points and timestamp are kept in one object, so {@link PointCache#store(int)} and
     * {@link #isFresh()} never see a half-updated pair.
     */
    static final class CacheEntry {
        private final int points;
        private final long timestamp;

        /**
         * Constructor with zero points.
         */
        private CacheEntry() {
            this.points = 0;
            this.timestamp = 0;
        }

        /**
         * Constructor with given points.
         */
        private CacheEntry(int points) {
            this.points = points;
            // elapsedRealtime is monotonic and keeps counting during sleep, so changing the wall
            // clock cannot make an entry fresh or stale.
            this.timestamp = SystemClock.elapsedRealtime();
        }

        final int getPoints() {
            return points;
        }

        /**
         * Tests freshness of the data in cache.
         *
         * @return true if the points were stored less than two minutes ago; never for the empty entry
         */
        final boolean isFresh() {
            // Two minutes is 120000 ms after the store.
            return timestamp != 0 && SystemClock.elapsedRealtime() < timestamp + (2 * 60 * 1000);
        }
    }
}
