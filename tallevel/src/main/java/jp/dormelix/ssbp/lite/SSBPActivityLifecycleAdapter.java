/*
 * Tracks whether the app has any started activity by counting onActivityStarted and
 * onActivityStopped calls. The first start after a zero count becomes a launch log on the SDK. The
 * count drives a three-state AppStatus that isForeground reads. requirePermission walks the
 * location, nearby and notification permission groups in that order and hands control to the SDK
 * for the first group that still lacks a grant.
 */
package jp.dormelix.ssbp.lite;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import jp.dormelix.ssbp.core.logger.LogUtil;

class SSBPActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Declaration order matters: isForeground treats every state after BACKGROUND as foreground.
     */
    public enum AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    private final ISSBPSdk mSSBPSdk;

    /**
     * Number of activities started and not yet stopped; the status changes only when this count
     * crosses between 0 and 1.
     */
    private int running = 0;
    private AppStatus mAppStatus = AppStatus.BACKGROUND;

    public SSBPActivityLifecycleAdapter(@NonNull ISSBPSdk ssbpSdk) {
        this.mSSBPSdk = ssbpSdk;
    }


    public boolean isForeground() {
        return mAppStatus.ordinal() > AppStatus.BACKGROUND.ordinal();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Moving between two activities starts the new one before the old one stops, so the count
        // goes 1, 2, 1 and no second launch log is added. Only a return from 0 adds a log.
        if (++running == 1) {
            mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            // the app is launched, or comes back to the foreground: the launch log
            mSSBPSdk.addLaunchLogs();
        } else if (running > 1) {
            mAppStatus = AppStatus.FOREGROUND;
        }

        LogUtil.v("[onActivityStarted] Running= %s", running);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --running;

        LogUtil.v("[onActivityStopped] Running = %s", running);

        // The status stays FOREGROUND while the count falls from 2 to 1, and becomes BACKGROUND
        // only at zero.
        if (running == 0) {
            mAppStatus = AppStatus.BACKGROUND;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Asks the SDK to request the runtime permissions from the given activity.
     * @param activity Activity
     */
    public void requestPermission(@NonNull Activity activity){
        mSSBPSdk.requestPermission(activity);
    }

    /**
     * Returns true when nothing needs to be asked, which is always the case below API 23. Returns
     * false after handing the first missing group to the SDK, so at most one group is asked per
     * call.
     */
    public boolean requirePermission(@NonNull Activity activity){
        if(PermissionUtils.shouldAskPermission()) {
            String[] permissionPreQ = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            String[] permissionQ = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
            // API 29 adds background location, and API 30 and up go back to coarse and fine only.
            // For example, the set has three entries on API 29 and two on API 31.
            String[] permission = permissionPreQ;
            if (Build.VERSION.SDK_INT >= 29) {
                permission = permissionQ;
            }

            String[] permissionR = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

            if(Build.VERSION.SDK_INT >= 30){
                permission = permissionR;
            }

            //Add Location Permission
            if(PermissionUtils.shouldAskPermissions(activity, permission)){
                mSSBPSdk.requirePermission(activity);
                return false;
            }
            //Add nearby permission
            else {
                // Reached only when location is fully granted. Nearby permissions exist from API
                // 31 and the notification permission from API 33.
                if(Build.VERSION.SDK_INT >= 31){
                    if(PermissionUtils.shouldAskPermissions(activity, PermissionUtils.NEARBY_PERMISSION)){
                        mSSBPSdk.requirePermission(activity);
                        return false;
                    }
                }
                //add notification permission

                if(Build.VERSION.SDK_INT >= 33){
                    if(PermissionUtils.shouldAskPermissions(activity, PermissionUtils.POST_NOTIFICATIONS_PERMISSION)){
                        mSSBPSdk.requirePermission(activity);
                        return false;
                    }
                }

            }
        }
        return true;
    }
}
