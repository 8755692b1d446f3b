/*
 * Decides whether an area-campaign offer found for a beacon should be scheduled, and schedules it.
 * processOffer skips beacons whose cached offer still has a fire time ahead. It computes a fire
 * time from the configured delay in minutes and drops offers that end before that time. Otherwise
 * it stamps fireDate on the offer, stores it per beacon in SSBPAreaCampaignsCache and enqueues
 * AreaCampaignWorker with the same delay. State is kept in that cache and in WorkManager, not in
 * the lazily created singleton. cancelAllPendingNotification clears both.
 */
package jp.dormelix.ssbp.lite.areacampaign;

import android.content.Context;

import androidx.work.WorkManager;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.lite.areacampaign.cache.SSBPAreaCampaignsCache;

/**
 * Area campaigns manager
 *
 */
public class SSBPAreaCampaignsManager {
    /**
     * Log tag
     */
    public static final String TAG = SSBPAreaCampaignsManager.class.getSimpleName() + " - ";

    private static SSBPAreaCampaignsManager instance;

    /**
     * Get manager instance
     *
     * @return SSBPAreaCampaignsManager instance
     */
    public static SSBPAreaCampaignsManager getInstance() {
        // The second check inside the lock stops two first callers that race from each creating an
        // instance.
        if (instance == null) {
            synchronized (SSBPAreaCampaignsManager.class) {
                if (instance == null) {
                    instance = new SSBPAreaCampaignsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Schedule an area campaign offer for a beacon
     *
     * @param context     application context
     * @param ssbpOffer   new offer
     * @param triggerBeac beacon the offer is scheduled for
     */
    public void processOffer(Context context, TSsbpOffer ssbpOffer, TSsbpBeacon triggerBeac) {
        LogUtil.rawI(TAG, "AreaCampaignsLog processOffers = " + ssbpOffer.offerId);

        // A beacon whose cached offer has not fired yet keeps that schedule, and a new offer for
        // it is ignored until the fire time passes.
        if (isExistOfferScheduledForBeacon(context, triggerBeac)) {
            return;
        }

        // The configured delay is in minutes and is turned into milliseconds. For example, 5 gives
        // now + 300000.
        long fireDate = System.currentTimeMillis() + areaDisplayAfter(context) * 60 * 1000;

        // An offer whose end falls before its fire time would be shown too late. For example, an
        // offer ending in 2 minutes with a 5-minute delay is dropped here.
        if (isOfferExpiredWithFireDate(ssbpOffer, fireDate)) {
            LogUtil.rawI(TAG, "AreaCampaignsLog offer expired = "
                    + ssbpOffer.offerEndAt + ", fireDate = " + fireDate);

            return;
        }

        LogUtil.rawI(TAG, "AreaCampaignsLog prepare new schedule for offerID = "
                + ssbpOffer.offerId);

        // fireDate is set before caching so isExistOfferScheduledForBeacon can compare it with the
        // current time. The worker also receives it inside the offer JSON.
        ssbpOffer.fireDate = fireDate;

        SSBPAreaCampaignsCache.updateOffer(context, ssbpOffer, triggerBeac);
        // The delay in seconds is the same minute setting times 60, which matches the fireDate
        // computed above.
        AreaCampaignWorker.schedule(context, ssbpOffer, areaDisplayAfter(context) * 60);

        LogUtil.rawI(TAG, "AreaCampaignsLog did success schedule for offer id = "
                + ssbpOffer.offerId
                + " | beacon = "
                + SSBPAreaCampaignsCache.beaconID(triggerBeac)
                + " | fire after: " + (ssbpOffer.fireDate - System.currentTimeMillis())
        );
    }

    public static boolean areaCampaignEnable(Context c) {
        // The cast expects the stored parameter value to be a Boolean.
        return (Boolean) SSBPSystemParamValue.get("enableGetAreaCpn").getValue(c);
    }

    public static Integer areaDisplayAfter(Context c) {
        // The value is a delay in minutes, as processOffer uses it.
        return (Integer) SSBPSystemParamValue.get("area_offer_display_after").getValue(c);
    }

    /**
     * Returns true only when the beacon has a cached offer whose fireDate is strictly in the
     * future. No entry, an unreadable entry or a past fire time gives false.
     */
    public static boolean isExistOfferScheduledForBeacon(Context c, TSsbpBeacon beacon) {
        TSsbpOffer existOffer = SSBPAreaCampaignsCache.offerForBeacon(c, beacon);
        if (existOffer != null) {
            final long timeToFire = existOffer.fireDate - System.currentTimeMillis();
            if (timeToFire > 0) {
                // exist offer for this beacon
                LogUtil.rawI(TAG, "AreaCampaignsLog beaconID = "
                        + SSBPAreaCampaignsCache.beaconID(beacon)
                        + " is already scheduled after " + timeToFire);

                return true;
            }
        }

        return false;
    }

    /**
     * Cancel all previously scheduled notification for beacons
     *
     * @param context application context
     */
    public static void cancelAllPendingNotification(Context context) {
        // Clearing the cache means processOffer no longer skips any beacon, and cancelling by tag
        // removes every request enqueued by AreaCampaignWorker.schedule.
        SSBPAreaCampaignsCache.clearAllCache(context);
        WorkManager.getInstance(context).cancelAllWorkByTag("area_camp_request_tag");
    }

    /**
     * offerEndAt is parsed as UTC. An offer counts as expired only when fireDate is strictly
     * later, so a fire time equal to the end time still passes.
     */
    public static boolean isOfferExpiredWithFireDate(TSsbpOffer offer, long fireDate) {
        return fireDate - SSBPUtility.makeUTCDateTimeFromString(offer.offerEndAt).getTime() > 0;
    }
}
