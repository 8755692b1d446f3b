/*
 * Turns offers from area campaigns, SSIDs, GPS fixes and beacons into either a system notification
 * or an in-app popup. Each public process method gives the offer a fresh random notification id
 * and hands it to processOffer, which filters out unusable offers, copies the offer into an
 * SSBPOfferData, rewrites giftee offers to use their resource URL, and then calls showOffer.
 * showOffer posts a "show" analytics event and builds a notification when the app is in the
 * background or push style is set. Otherwise it opens a popup or dialog activity, or queues the
 * offer while mIsOfferPopupShowing is true. processQueueIfExisted replays one queued offer per
 * call through the same showOffer path, so the flag has to be cleared with
 * setOfferPopupDisplayStatus(false) first, or the offer goes straight back into the queue.
 */
package jp.dormelix.ssbp.lite;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.SSBPDateTime;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsManager;
import jp.dormelix.ssbp.lite.push.SSBPNotificationUtil;
import jp.dormelix.ssbp.lite.view.SSBPOfferDialogActivity;
import jp.dormelix.ssbp.lite.view.SSBPOfferPopupActivity;

public class SSBPOfferManager {
    /**
     * Lazily created shared instance; the static processQueueIfExisted reads it and shows nothing
     * while it is still null.
     */
    private static volatile SSBPOfferManager instance = null;

    public static final String TAG = SSBPOfferManager.class.getSimpleName() + " - ";
    public static final String INTENT_EXTRA_OFFER_DATA = "intent_extra_offer_data";
    /**
     * Offers waiting for the popup slot, in arrival order, shared by every caller through the
     * static field.
     */
    private static final Queue<SSBPOfferData> ssbpOfferDataQueue = new ArrayDeque<>();
    /**
     * True from the moment a popup or dialog activity is launched until
     * setOfferPopupDisplayStatus(false) is called; while true, foreground offers are queued
     * instead of shown.
     */
    public static boolean mIsOfferPopupShowing = false;
    private final Context mContext;
    private final SSBPAnalyticsManager mAnalyticsManager;
    /**
     * Two worker threads handed to createNotification for building notifications off the caller's
     * thread.
     */
    private final ExecutorService mNotificationCreateThreadPool = Executors.newFixedThreadPool(2);

    private SSBPOfferManager(Context context, SSBPAnalyticsManager analyticsManager) {
        this.mContext = context;
        this.mAnalyticsManager = analyticsManager;
    }

    /**
     * Removes the oldest queued offer and shows it with the notification id it was given when
     * first processed, so a replayed notification keeps its original id.
     */
    public synchronized static void processQueueIfExisted() {
        LogUtil.rawI(TAG, "processQueueIfExisted :: [Queue size= %s] - [mIsOfferPopupShowing=%s]", ssbpOfferDataQueue.size(), mIsOfferPopupShowing);
        if (ssbpOfferDataQueue.isEmpty()) return;

        final SSBPOfferData offer = ssbpOfferDataQueue.poll();
        if (instance != null) {
            instance.showOffer(offer.showByNotificationId, offer);
        }
    }

    public static SSBPOfferManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SSBPOfferManager.class) {
                if (instance == null) {
                    // The analytics manager comes from the context of the first call; later calls
                    // with another context get this same instance back unchanged.
                    instance = new SSBPOfferManager(context, SSBPAnalyticsManager.getInstance(context));
                }
            }
        }
        return instance;
    }

    /**
     * Each source-specific entry point draws a new random notification id and returns whatever
     * processOffer decides.
     */
    public boolean processAreaCampaignOffer(TSsbpOffer tSsbpOffer, boolean isUsePopup) {
        return processOffer(SSBPNotificationUtil.randomNotificationId(), tSsbpOffer, isUsePopup);
    }

    public boolean processSSIDOffer(String ssid, TSsbpOffer tSsbpOffer, boolean isUsePopup) {
        return processOffer(SSBPNotificationUtil.randomNotificationId(), tSsbpOffer, isUsePopup);
    }

    public boolean processGPSOffer(Location location, TSsbpOffer tSsbpOffer, boolean isUsePopup) {
        return processOffer(SSBPNotificationUtil.randomNotificationId(), tSsbpOffer, isUsePopup);

    }

    public boolean processBeaconOffer(TSsbpBeacon beacon, TSsbpOffer tSsbpOffer, boolean isUsePopup) {
        return processOffer(SSBPNotificationUtil.randomNotificationId(), tSsbpOffer, isUsePopup);
    }

    private boolean processOffer(int offerNotificationId, TSsbpOffer tSsbpOffer, boolean isUsePopup) {
        if(tSsbpOffer == null) {
            LogUtil.w(TAG,  "Show offer-popup failed. Offer is null !");
            return false;
        }

        // Offers whose action matches the coupon action are refused here with a false result.
        if (tSsbpOffer.offerAction != null
                && tSsbpOffer.offerAction.equalsIgnoreCase(TSsbpOffer.getDormelixEAction("coupon"))) {
            LogUtil.w(TAG, "Offer is dormelixE_coupon !");
            return false;
        }

        if (TextUtils.isEmpty(tSsbpOffer.offerTexts)) {
            LogUtil.w(TAG,  "Show offer-popup failed. OfferText data is empty !");
            return false;
        }

        final SSBPOfferData offerData = new SSBPOfferData();
        offerData.parseFromOffer(tSsbpOffer);
        offerData.showByNotificationId = offerNotificationId;
        // Marking the offer with pushStyle "1" is meant to steer showOffer, through
        // isPushStyleEnabled, toward a notification even while the app is in the foreground.
        if (!isUsePopup) {
            offerData.pushStyle = "1";
        }
        // Send giftee offer by its resource url.
        if(!TextUtils.isEmpty(offerData.offerAction) && offerData.offerAction.equalsIgnoreCase(TSsbpOffer.getDormelixEAction("giftee"))){
            // The expiry date is parsed at day precision and compared with today's date; an
            // expired giftee offer still returns true, so the caller treats it as handled and not
            // as failed.
            if (!TextUtils.isEmpty(offerData.resExpiresAt)) {
                Date dateExpired = SSBPDateTime.convertDateStringToDate(offerData.resExpiresAt, "yyyy-MM-dd");
                if (SSBPDateTime.compareDateWithDate(dateExpired, SSBPDateTime.getCurrentDate("yyyy-MM-dd"))) {
                    // Offer is expired.
                    LogUtil.w(TAG, "Ignoring giftee offer. Offer expired on " + dateExpired);
                    return true;
                }
            }
            // Forcing the type to "giftee" lets these offers pass the empty-type check below even
            // when the parsed offer carried no type.
            offerData.type = "giftee";
            offerData.url = offerData.resUrl;
        }

        if (TextUtils.isEmpty(offerData.type)) {
            LogUtil.w(TAG,  "Show offer-popup failed. OfferType is empty !");
            return false;
        }

        return showOffer(offerNotificationId, offerData);
    }

    private boolean showOffer(int offerNotificationId, SSBPOfferData offerData) {
        // receivedAt is stamped in UTC at display time, including for offers replayed from the
        // queue, so it records when the offer was shown and not when it was first processed.
        final String receivedDateStr = SSBPUtility.makeUTCDateToString(new Date());
        offerData.receivedAt = receivedDateStr;

        // The analytics "show" event is posted only on this notification path; the popup path
        // below posts nothing here.
        if (SSBPNotificationUtil.isAppIsInBackground(mContext) || offerData.isPushStyleEnabled()) {
            mAnalyticsManager.postEvent(new SSBPAnalyticsData.Builder()
                    .setMessageId(offerData.offerId)
                    .setType(SSBPAnalyticsManager.getTypeByOffer(offerData))
                    .setAction("show")
                    .setReceivedAt(offerData.receivedAt)
                    .setLogCpnSendId(offerData.logCpnSendId)
                    .setLogAreaCpnSendId(offerData.logAreaCpnSendId)
            );
            SSBPNotificationUtil.createNotification(mContext, mNotificationCreateThreadPool, offerNotificationId, offerData);
        } else {
            if (mIsOfferPopupShowing) {
                // Queued offers still return true, the same as offers that were shown at once.
                addOfferToQueue(offerData);
                LogUtil.w(TAG, "Offer View is currently displayed and viewing => Add to queue :: [Queue size=" + ssbpOfferDataQueue.size() + "]");
            } else {
                // A design of "1" or "2" opens the full popup activity; any other value opens the
                // dialog activity.
                if (offerData.design.equalsIgnoreCase("1") || offerData.design.equalsIgnoreCase("2")) {
                    Intent offerPopupIntent = SSBPOfferPopupActivity.getIntent(mContext, offerData);
                    mContext.startActivity(offerPopupIntent);
                } else {
                    Intent offerPopupIntent = SSBPOfferDialogActivity.getIntent(mContext, offerData);
                    mContext.startActivity(offerPopupIntent);
                }
                // The flag is set right after the launch, so every offer arriving before it is
                // cleared is queued.
                setOfferPopupDisplayStatus(true);
            }
        }

        return true;
    }

    private void addOfferToQueue(SSBPOfferData offerData) {
        ssbpOfferDataQueue.add(offerData);
    }

    public static synchronized void setOfferPopupDisplayStatus(boolean isOfferPopupShowing) {
        mIsOfferPopupShowing = isOfferPopupShowing;
    }
}
