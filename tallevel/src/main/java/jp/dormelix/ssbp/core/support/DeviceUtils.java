/*
 * Static helpers for the default locale string and the battery charge level.
 */
package jp.dormelix.ssbp.core.support;

import android.content.Context;
import android.os.BatteryManager;

import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getSystemLocale() {
        // Locale.toString gives the language_country form such as "ja_JP", not a hyphenated
        // language tag.
        return Locale.getDefault().toString();
    }

    public static Integer getBatteryPercentage(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Null only when the battery service is not available; otherwise the capacity property, a
        // percentage.
        return batteryManager == null ? null : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
