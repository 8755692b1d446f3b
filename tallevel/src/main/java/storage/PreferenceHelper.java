package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Barcode values in the preferences file named after the app package: the compatibility status
 * that CompatibilityManager reads back, and the single barcode that earlier versions stored there
 * (read once and moved into the per-user store).
 */
public final class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The hashed name of the logged-in member, the key of the per-user barcode store. */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE)
                .getString("rpc.hashed_username", "");
    }

    public static String getBarcodeNumber(Context context) {
        return prefs(context).getString("rpc.barcode.number", null);
    }

    public static long getIssueAt(Context context) {
        return prefs(context).getLong("rpc.barcode.issue_at", 0L);
    }

    public static long getRenewAfter(Context context) {
        return prefs(context).getLong("rpc.barcode.renew_after", 0L);
    }

    public static boolean isUsable(Context context) {
        return prefs(context).getBoolean("rpc.barcode.usable", false);
    }

    public static void clearPreferences(Context context) {
        prefs(context).edit().remove("rpc.barcode.number").remove("rpc.barcode.issue_at")
                .remove("rpc.barcode.renew_after").remove("rpc.barcode.usable").apply();
    }

    /** Drops the stored barcode of the given member. */
    public static void clearCache(Context context, String user) {
        clearPreferences(context);
        if (user != null) {
            new KeyValueStore(context).put(user, null);
        }
    }

    public static void saveCompatibilityStatus(Context context, int status) {
        prefs(context).edit().putInt("rpc.barcode.dc.status", status).apply();
    }

    public static void saveCompatibilityMessage(Context context, String message) {
        prefs(context).edit().putString("rpc.barcode.dc.message", message).apply();
    }

    public static void saveCompatibilityTime(Context context, long time) {
        prefs(context).edit().putLong("rpc.barcode.dc.time", time).apply();
    }
}
