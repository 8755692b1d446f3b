/*
 * Schedules a repeating background job that starts beacon scanning through the shared scanner
 * manager and keeps the job alive while it scans. schedulePeriodicWorkRequest enqueues the unique
 * work under TAG. WorkManager then builds a worker and calls doWork on a background thread, which
 * posts the scan start onto the main thread and blocks on a latch. onStopped releases that latch
 * and stops the scan, so doWork returns at whichever comes first: that release or the latch
 * timeout.
 */
package jp.dormelix.ssbp.lite.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.lite.SSBPScannerManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;

public class SSBPBeaconScanWorker extends Worker {
    public static final String TAG = SSBPBeaconScanWorker.class.getSimpleName();
    private final Context mContext;
    private final SSBPScannerManager mSSBPScannerManager;
    private CountDownLatch countDownLatch;

    public static void schedulePeriodicWorkRequest(Context applicationContext) {
        // Create Constraints object
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)  // Only run when network is available
                .build();

        WorkManager workManager = WorkManager.getInstance(applicationContext);

        PeriodicWorkRequest scanWork = new PeriodicWorkRequest.Builder(
                SSBPBeaconScanWorker.class, 900, TimeUnit.SECONDS) // Repeats every 15 minutes
                .setConstraints(constraints)  // Apply constraints
                .addTag(TAG) // Add a tag to the work
                .build();
        // REPLACE swaps any job already queued under TAG for this one, so repeated calls keep a
        // single schedule. The 900 s period equals WorkManager's minimum periodic interval.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, scanWork);
    }

    public static void cancelWork(Context applicationContext) {
        WorkManager workManager = WorkManager.getInstance(applicationContext);
        // Cancelling by tag also removes the unique job queued above, because that job carries the
        // same tag.
        workManager.cancelAllWorkByTag(TAG);
    }

    public SSBPBeaconScanWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
        mSSBPScannerManager = SSBPScannerManager.getInstance(context);
    }

    @SuppressLint("LongLogTag")
    @NonNull
    @Override
    public Result doWork() {
        LogUtil.i(TAG, "- doWork", null);
        // Each run gets a fresh latch, and onStopped counts down whichever latch this field holds
        // at that moment.
        countDownLatch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SSBPSdkIF instance = SSBPSdkIF.getInstance();
                // With no SDK instance, the SDK is initialised and started instead and this run
                // starts no scan itself. The worker still waits on the latch.
                if (instance == null) {
                    LogUtil.rawW(TAG, "SDK was kill, It will be start again");
                    SwitchSmile.initAndStart(mContext);
                    return;
                }
                mSSBPScannerManager.scanStart();
            }
        }, 1);

        try {
            // 540 s ends the run before WorkManager's ten-minute limit, which would stop the worker
            // and scanning with it; scanning goes on until the next run. Timing out and being
            // released by onStopped both return success.
            countDownLatch.await(540, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return Result.failure();
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        if (mSSBPScannerManager != null) {
            mSSBPScannerManager.scanStop();
        }
    }
}
