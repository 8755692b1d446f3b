package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native library does not load on the JVM.
 * Only the member the roco app calls: init. Records are kept by the app's own store in memory.
 */
public final class Realm {
    private static Context applicationContext;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
