/*
 * Timer task that passes the cached GPS location logs on only when logs exist and the configured
 * minimum gap since the last send has passed. The send itself is handed to SSBPManager.addGPSLogs.
 */
package jp.dormelix.ssbp.lite.work;

import android.content.Context;

import java.util.List;
import java.util.TimerTask;

import jp.dormelix.ssbp.core.cache.SharePrefCache;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.network.SSBPHttpManager;
import jp.dormelix.ssbp.lite.SSBPManager;

public class SyncGPSLocationTask extends TimerTask {
    private static final String TAG = SyncGPSLocationTask.class.getSimpleName();
    private final SharePrefCache mSSBPCache;
    private final SSBPHttpManager mSsbpHttpManager;
    private final Context mContext;

    public SyncGPSLocationTask(Context context, SharePrefCache ssbpCache, SSBPHttpManager mSsbpHttpManager) {
        this.mContext = context;
        this.mSSBPCache = ssbpCache;
        this.mSsbpHttpManager = mSsbpHttpManager;
    }

    @Override
    public void run() {
        List list = (List) mSSBPCache.get("ssbp:gps_location_logs");
        if (list == null || list.isEmpty()) {
            LogUtil.d(TAG, "Data is empty!", null);
            return;
        }

        if (!checkGpsLogsIntervalMin()) {
            return;
        }

        sync();
    }

    public Boolean checkGpsLogsIntervalMin() {
        long lastSentTime = mSSBPCache.getLong("_config:last_time_send_log_gps", 0L);
        // Minutes become milliseconds, so a setting of 5 gives 300000. With the last send 120000
        // ms ago, the warning reports 180 s left and the check fails. A stored time of 0 makes the
        // gap the whole current epoch time, so the check passes.
        int interval = (int) SSBPSystemParamValue.get("GpsLogSendIntervalMin").getValue(mContext)* 60 * 1000;
        long timeSent = System.currentTimeMillis() - lastSentTime;
        if (timeSent < interval) {
            LogUtil.rawW(TAG, "Invalid interval send gps request :: [Remaining to next valid time = %ss]", (interval - timeSent) / 1000);
        }
        return timeSent >= interval;
    }

    public void sync() {
        SSBPManager.getInstance(mContext).addGPSLogs();
    }
}
