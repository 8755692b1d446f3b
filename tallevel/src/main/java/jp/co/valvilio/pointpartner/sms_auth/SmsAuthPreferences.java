/*
 * Keeps small pieces of SMS auth state in the app's private SharedPreferences file, named after
 * the package. This covers a user_audit_locked flag that the two public methods set or clear, and
 * a fallback device id. Writes use apply, so they are saved asynchronously.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class SmsAuthPreferences {

    public static void clearAuditLock(Context context) {
        String packageName = context.getPackageName();
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_audit_locked", false);
        editor.apply();
    }

    public static void setAuditLock(Context context) {
        String packageName = context.getPackageName();
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_audit_locked", true);
        editor.apply();
    }

    static String getDeviceId(Context context) {
        // ANDROID_ID is preferred; the stored id is used only when that comes back null or empty.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(deviceId)) {
            String packageName = context.getPackageName();
            SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            deviceId = preferences.getString("device_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                // Generated once and saved, so later calls that lack ANDROID_ID return the same
                // value.
                deviceId = "rkt" + UUID.randomUUID().toString();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("device_id", deviceId);
                editor.apply();
            }
        }

        return deviceId;
    }
}
