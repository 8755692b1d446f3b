/*
 * Wraps a private SharedPreferences file of string values. Writes use apply, so they land in
 * memory at once and reach disk in the background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** String values by key in the SDK's private barcode store. */
public final class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(Context context) {
        prefs = context.getSharedPreferences("rpc.barcode.store", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // Null for a missing key.
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // A null value removes the key.
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
