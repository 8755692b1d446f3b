/*
 * Restarts the SDK with SwitchSmile.initAndStart when a broadcast arrives and the cached
 * "_config:is_started" flag is true; otherwise it only logs a warning.
 */
package jp.dormelix.ssbp.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.dormelix.ssbp.core.cache.SSBPCache;

public class SSBPRebootReceiver extends BroadcastReceiver {
    private static final String TAG = SSBPRebootReceiver.class.getSimpleName() + " - ";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive :: [action= " + action + "]");
        SSBPCache cache = SSBPCache.getInstance(context);
        // The default false means that if the flag was never written, nothing is restarted.
        if (cache.getBoolean("_config:is_started", false)) {
            SwitchSmile.initAndStart(context);
        } else {
            Log.w(TAG, "SDK was called stopping. Ignore auto restart after reboot");
        }
    }
}
