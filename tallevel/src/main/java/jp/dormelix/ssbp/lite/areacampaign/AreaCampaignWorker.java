/*
 * Runs an area-campaign offer in the background after a delay, using WorkManager. schedule turns
 * the offer into JSON, puts it in the request's input data, and enqueues a one-time request with
 * an initial delay and the tag "area_camp_request_tag". When that delay has passed, doWork reads
 * the JSON back into an offer and starts the SDK again if its instance is gone. It then passes the
 * offer to SSBPOfferManager. SSBPAreaCampaignsManager cancels every pending request through the
 * same tag.
 */
package jp.dormelix.ssbp.lite.areacampaign;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.SwitchSmile;

/**
 * Background work for area campaigns feature
 *
 */
public class AreaCampaignWorker extends Worker {
    /**
     * Log tag
     */
    public static final String TAG = AreaCampaignWorker.class.getSimpleName() + " - ";

    /**
     * Schedule background work for area campaigns feature
     *
     * @param context         application context
     * @param tSsbpOffer      offer
     * @param afterDelayInSec delay before start work (in sec.)
     */
    public static void schedule(Context context, TSsbpOffer tSsbpOffer, long afterDelayInSec) {
        // A null offer schedules nothing and writes no log.
        if (tSsbpOffer == null)
            return;

        // Work input data only holds simple values such as strings, so the offer is sent as JSON
        // under the key "offer", which doWork reads back.
        String offerJson = new Gson().toJson(tSsbpOffer);

        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AreaCampaignWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(afterDelayInSec, TimeUnit.SECONDS)
                .addTag("area_camp_request_tag")
                .setInputData(
                        new Data.Builder()
                                .putString("offer", offerJson)
                                .build()
                )
                .build();

        // No unique work name is used, so each call adds a separate request and nothing is merged.
        WorkManager.getInstance(context).enqueue(work);

        LogUtil.rawI(TAG, "AreaCampaignsLog start worked for Offer id =" + tSsbpOffer.offerId);
    }

    public AreaCampaignWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String offerJson = getInputData().getString("offer");
        // Missing input ends the work with failure, which WorkManager does not retry.
        if (offerJson == null)
            return Result.failure();

        TSsbpOffer offer = null;
        // Parse errors are caught and printed, so offer stays null and the check below returns
        // failure.
        try {
            offer = new Gson().fromJson(offerJson, TSsbpOffer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (offer == null)
            return Result.failure();

        LogUtil.rawI(TAG, "AreaCampaignsLog doWork receiver for Offer id =" + offer.offerId);

        // Enqueued work can run in a new process after the app was stopped, so the SDK singleton
        // may be null and is started again before the offer manager is used.
        if (SSBPSdkIF.getInstance() == null) {
            LogUtil.rawW(TAG, "AreaCampaignsLog SDK was kill, It will be start again");
            SwitchSmile.initAndStart(getApplicationContext());
        }

        SSBPOfferManager.getInstance(getApplicationContext()).processAreaCampaignOffer(offer, true);

        return Result.success();
    }

}
