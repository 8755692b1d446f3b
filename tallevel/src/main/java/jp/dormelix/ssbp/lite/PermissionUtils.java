/*
 * Checks and tracks Android runtime permissions for groups of permission names. access() combines
 * three checks: whether any permission in a group is not yet granted, whether the system wants a
 * rationale shown, and whether a per-permission flag has been stored in the app's package-named
 * SharedPreferences. It reports the result through exactly one PermissionAskListener callback.
 * firstTimeAskingPermissions is the only method that sets the flags, so onPermissionDisabled can
 * be reached only after it has run for every permission of the group. The other helpers test the
 * grant state of a group or of a result array.
 */
package jp.dormelix.ssbp.lite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import jp.dormelix.ssbp.core.logger.LogUtil;

public class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getSimpleName();
    /**
     * Prefix of the SharedPreferences boolean keys; each full key is this prefix followed by the
     * permission name, so every permission has its own key.
     */
    private static final String CHECK_ASK_PERMISSION_PREFIX = "SSBP_checkAskPermission_";
    public static final int ACCESS_LOCATION_REQUEST_CODE = 0x110;
    public static final int ACCESS_FG_LOCATION_REQUEST_CODE = 0x120;
    public static final int ACCESS_BG_LOCATION_REQUEST_CODE = 0x125;
    public static final int ACCESS_BLE_REQUEST_CODE = 0x115;
    public static final int POST_NOTIFICATIONS_REQUEST_CODE = 0x130;
    /**
     * Location sets: the plain set has coarse and fine, the Q set adds background location, and
     * the R pair splits foreground and background into separate requests.
     */
    public static String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static String[] LOCATION_PERMISSION_Q = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    public static String[] FG_LOCATION_PERMISSION_R = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static String[] BG_LOCATION_PERMISSION_R = new String[]{
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    public static String[] NEARBY_PERMISSION = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    };

    public static String[] POST_NOTIFICATIONS_PERMISSION = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
    };

    /**
     * Outcome callbacks for access(); each call to access() invokes exactly one of these.
     */
    public interface PermissionAskListener {
        void onPermissionPreviouslyDenied();

        void onPermissionDisabled();

        void onPermissionGranted();

        void onNeedPermission(String[] permission);
    }

    public static void access(Activity activity, String permission, PermissionAskListener callback) {
        access(activity, new String[]{permission}, callback);
    }

    /**
     * Checks run in this order. If everything is granted, or the device is below API 23, the
     * result is onPermissionGranted. Otherwise a rationale for any permission gives
     * onPermissionPreviouslyDenied. Otherwise any permission whose stored flag is unset gives
     * onNeedPermission with the whole array. Otherwise the result is onPermissionDisabled.
     */
    public static void access(Activity activity, String[] permissions, PermissionAskListener callback) {
        if (shouldAskPermissions(activity, permissions)) {
            if (shouldShowRequestPermissionsRationale(activity, permissions)) {
                callback.onPermissionPreviouslyDenied();
            } else {
                if (isFirstTimeAskingPermissions(activity, permissions)) {
                    callback.onNeedPermission(permissions);
                } else {
                    callback.onPermissionDisabled();
                }
            }
        } else {
            callback.onPermissionGranted();
        }
    }

    /**
     * Returns true as soon as one permission wants a rationale; an empty array gives false.
     */
    public static boolean shouldShowRequestPermissionsRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns false there without
     * checking. Otherwise it is true if any permission is not granted, and false for an empty
     * array.
     */
    public static boolean shouldAskPermissions(Context activity, String[] permissions) {
        if (shouldAskPermission()) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns true if at least one result is PERMISSION_GRANTED, not all of them; for example
     * {GRANTED, DENIED} gives true, and an empty array gives false.
     */
    public static boolean isPermissionsGranted(int[] grantResults) {
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records each permission as asked by storing true under its key. Each permission gets its own
     * apply(), which updates memory at once and writes to disk in the background.
     */
    public static void firstTimeAskingPermissions(Context context, String[] permissions) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        for (String permission : permissions) {
            LogUtil.rawV(TAG, "RPF: firstTimeAskingPermissions " + permission);
            sharedPreferences.edit().putBoolean(CHECK_ASK_PERMISSION_PREFIX + permission, true).apply();
        }
    }

    /**
     * A key that is missing or stored as false counts as first time, so this is false only when
     * every key has been stored as true. An empty list gives false.
     */
    public static boolean isFirstTimeAskingPermissions(Activity activity, String... permissions) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        for (String permission : permissions) {
            if (!sharedPreferences.getBoolean(CHECK_ASK_PERMISSION_PREFIX + permission, false)) {
                LogUtil.rawV(TAG, "RPF: isFirstTimeAskingPermissions " + permission + " : true");
                return true;
            }
        }
        LogUtil.rawV(TAG, "RPF: All isFirstTimeAskingPermissions " + Arrays.toString(permissions) + " : false");
        return false;
    }

    /**
     * Uses the opposite test to isFirstTimeAskingPermissions: true if any one flag is set. With
     * coarse set and fine unset, both methods return true for {coarse, fine}.
     */
    public static boolean alreadyRequestPermissions(Activity activity, String... permissions) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        for (String permission : permissions) {
            if (sharedPreferences.getBoolean(CHECK_ASK_PERMISSION_PREFIX + permission, false)) {
                LogUtil.rawV(TAG, "RPF: set alreadyRequestPermission " + permission + " : true");
                return true;
            }
        }
        LogUtil.rawV(TAG, "RPF: set alreadyRequestPermissions " + Arrays.toString(permissions) + " : false");
        return false;
    }

    public static boolean shouldAskPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns true if any one permission is granted; an empty array gives false.
     */
    public static boolean isAnyAllow(Context context, String[] permissions){
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only if every permission is granted; an empty array gives true.
     */
    public static boolean isAllAllow(Context context, String[] permissions){
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
