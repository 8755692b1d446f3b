/*
 * Runs a beacon scan as a scheduled job and ends it when a local broadcast asks it to stop.
 * onStartJob registers a receiver for JOB_STOP_INTENT_FILTER and starts the scanner only for job
 * type 1. The receiver later stops the scanner, finishes the job without rescheduling, and
 * unregisters itself.
 */
package jp.dormelix.ssbp.lite;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.dormelix.ssbp.core.logger.LogUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@Deprecated
public class SSBPBeaconScanJob extends JobService {
    private static final String TAG = SSBPBeaconScanJob.class.getSimpleName();
    public static final String KEY_JOB_TYPE = "key_job_type";
    public static final int KEY_JOB_ID = 11;
    public static final String JOB_STOP_INTENT_FILTER = "StopJobIntentFilter";

    private SSBPScannerManager mSSBPScannerManager;
    private JobParameters mParams;

    @Override
    public void onCreate() {
        super.onCreate();
        // The scanner comes from SSBPScannerManager's shared instance.
        mSSBPScannerManager= SSBPScannerManager.getInstance(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil.rawI(TAG, "Start beacon scan job");
        // Kept so that the stop receiver can pass the same parameters to jobFinished.
        mParams = jobParameters;
        LocalBroadcastManager.getInstance(this).registerReceiver(mStopScanReceiver, new IntentFilter(JOB_STOP_INTENT_FILTER));
        PersistableBundle extras = jobParameters.getExtras();
        int type = extras.getInt(KEY_JOB_TYPE, 0);
        // Returning true keeps the job running after this method until jobFinished is called.
        // Returning false for any other type ends the job at once.
        if (type == 1) {
            startScan();
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil.rawI(TAG, "Stop beacon scan job");
        // Returning true asks the system to reschedule the job when it stops it early; the scan
        // itself is not stopped here.
        return true;
    }

    private void startScan() {
        mSSBPScannerManager.scanStart();
    }

    /**
     * Exceptions from scanStop are logged and swallowed, so the receiver still finishes the job
     * and unregisters.
     */
    private void stopScan() {
        try {
            mSSBPScannerManager.scanStop();
        } catch (Exception e) {
            LogUtil.rawE(TAG, "Stop Background Scan Failed ::: ", e);
        }
    }

    private final BroadcastReceiver mStopScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stop scanning
            LogUtil.rawI(TAG, "Broadcast receiver to cancel job.");
            stopScan();
            jobFinished(mParams, false);
            LocalBroadcastManager.getInstance(SSBPBeaconScanJob.this).unregisterReceiver(mStopScanReceiver);
        }
    };
}
