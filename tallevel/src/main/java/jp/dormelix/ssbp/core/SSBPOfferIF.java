/*
 * Keeps a local store of offers (coupons or messages) and reports changes to a listener. Server
 * offers pass through checkOffer, which copies them onto a stored or new record, packs their text
 * and link pairs into JSON strings, and optionally hands the record to addOffer. addOffer inserts
 * or merges the record, recomputes its time-based status, and decides whether to notify the
 * listener. The getInner* readers refresh status from the start and end times before returning
 * records. All storage goes through the SsbpOfferDbHelper singleton, using the application context
 * held by this class's own singleton.
 */
package jp.dormelix.ssbp.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jp.dormelix.ssbp.core.db.SsbpOfferDbHelper;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.listener.SSBPOfferListener;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.model.SSBPStore;
import jp.dormelix.ssbp.lite.SSBPScannerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SSBPOfferIF {
    /**
     * Prefix for log lines written through LogUtil.
     */
    public static final String TAG = "SSBPOfferIF" + " - ";
    /**
     * Gets add and URL callbacks; while it is null, offers are still stored but nobody is
     * notified.
     */
    private SSBPOfferListener mListener;
    private Context mContext;
    /**
     * When false, every re-received offer is reported again; when true, a used offer is reported
     * only after the scanner's wait time has passed.
     */
    public boolean mRepeatOffer = false;
    public synchronized void setListener(SSBPOfferListener listener)
    {
        mListener = listener;
    }

    private SSBPOfferIF()
    {
        mContext = null;
    }
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SSBPOfferIF instance = null;
    private SSBPOfferIF(Context context)
    {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept, and it is turned into the application context so an
     * Activity is not held for the life of the process; later context arguments are ignored.
     */
    public static SSBPOfferIF getInstance(Context context) {
        if(instance == null) {
            synchronized (SSBPOfferIF.class) {
                if (instance == null) {
                    instance = new SSBPOfferIF(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * For each offer, builds and stores the record and then checks it for an "amis" URL callback;
     * a null list does nothing, and a null entry gives a null record, which checkAmisOffers skips.
     */
    public void addOffers(List<SSBPOffer> ssbpOfferEntities, TSsbpBeacon tSsbpBeacon, String strGeofenceId) {
        if (ssbpOfferEntities == null) {
            return;
        }

        for (SSBPOffer ssbpOffer : ssbpOfferEntities) {
            TSsbpOffer offer = checkOffer(ssbpOffer, tSsbpBeacon, strGeofenceId, true);
            checkAmisOffers(offer);
        }
    }

    /**
     * Builds the record without storing it, with no beacon and a null geofence id.
     */
    public TSsbpOffer parserOffer(SSBPOffer ssbpOffer) {
        return checkOffer(ssbpOffer, null, null, false);
    }

    public TSsbpOffer parserOffer(SSBPOffer ssbpOffer, TSsbpBeacon tSsbpBeacon) {
        return checkOffer(ssbpOffer, tSsbpBeacon, null, false);
    }

    /**
     * Starts from the stored record with the same offer id, so status and other stored fields
     * carry over; a new record starts with status 0. This lookup runs even when isAdd is false.
     */
    private TSsbpOffer checkOffer(SSBPOffer ssbpOffer, TSsbpBeacon tSsbpBeacon, String strGeofenceId, boolean isAdd) {
        if (ssbpOffer == null) {
            return null;
        }

        TSsbpOffer ssbpOfferTemp = SsbpOfferDbHelper.getInstance(mContext).findByOfferID(ssbpOffer.getOfferId());

        if (ssbpOfferTemp == null) {
            ssbpOfferTemp = new TSsbpOffer();
            ssbpOfferTemp.status = 0;
        }

        // beaconId is reset on every pass, but uuid, major and minor change only when a beacon is
        // given, so without one they keep their stored values.
        ssbpOfferTemp.beaconId = "";
        // Overwritten even with null, so an offer reached without a geofence loses its old
        // geofence id.
        ssbpOfferTemp.geofenceId = strGeofenceId;


        if (tSsbpBeacon != null) {
            ssbpOfferTemp.beaconId = tSsbpBeacon.beaconId;
            ssbpOfferTemp.uuid = tSsbpBeacon.uuid;
            ssbpOfferTemp.major = tSsbpBeacon.major;
            ssbpOfferTemp.minor = tSsbpBeacon.minor;
        }

        ssbpOfferTemp.offerId = ssbpOffer.getOfferId();
        ssbpOfferTemp.offerName = ssbpOffer.getOfferName();
        ssbpOfferTemp.offerAction = ssbpOffer.getOfferAction();

        JSONObject jsonTexts = new JSONObject();
        JSONObject jsonLinks = new JSONObject();

        // Each key/value pair becomes one JSON property; with a repeated key the later value
        // replaces the earlier one, and a pair that put rejects is logged and left out.
        for (SSBPStore ssbpStore : ssbpOffer.getOfferTexts()) {
            try {
                jsonTexts.put(ssbpStore.getKey(), ssbpStore.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        for (SSBPStore ssbpStore : ssbpOffer.getOfferLinks()) {
            try {
                jsonLinks.put(ssbpStore.getKey(), ssbpStore.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ssbpOfferTemp.offerTexts = jsonTexts.toString();
        ssbpOfferTemp.offerLinks = jsonLinks.toString();

        // Dates are stored as UTC strings; checkOfferStatus parses them back with the matching
        // SSBPUtility method.
        ssbpOfferTemp.offerStartAt = SSBPUtility.makeUTCDateTimeToString(ssbpOffer.getOfferStartAt());
        ssbpOfferTemp.offerEndAt = SSBPUtility.makeUTCDateTimeToString(ssbpOffer.getOfferEndAt());
        ssbpOfferTemp.logCpnSendId = ssbpOffer.getLogCpnSendId();
        ssbpOfferTemp.logAreaCpnSendId = ssbpOffer.getLogAreaCpnSendId();

        if (isAdd) {
            addOffer(ssbpOfferTemp);
        }
        return ssbpOfferTemp;
    }

    /**
     * A new offer id is inserted and always reported. For a known id, each field is compared with
     * Objects.equals (null-safe) and then copied, and the database is written only if something
     * changed or the status moved.
     */
    public void addOffer(TSsbpOffer ssbpOfferAdd) {
        if (ssbpOfferAdd == null) {
            return;
        }

        // Looked up again here so a caller passing its own record is merged against the stored
        // copy.
        TSsbpOffer ssbpOffer = SsbpOfferDbHelper.getInstance(mContext).findByOfferID(ssbpOfferAdd.offerId);
        if (ssbpOffer == null) {
            SsbpOfferDbHelper.getInstance(mContext).add(ssbpOfferAdd);
            if (mListener != null) {
                mListener.ssbpOfferAddOffer(ssbpOfferAdd.offerId, ssbpOfferAdd);
            }
        } else {
            boolean bNeedUpdate = false;
            //update
            if (!Objects.equals(ssbpOffer.offerId, ssbpOfferAdd.offerId)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerId = ssbpOfferAdd.offerId;

            if (!Objects.equals(ssbpOffer.offerName, ssbpOfferAdd.offerName)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerName = ssbpOfferAdd.offerName;

            if (!Objects.equals(ssbpOffer.offerAction, ssbpOfferAdd.offerAction)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerAction = ssbpOfferAdd.offerAction;


            if (!Objects.equals(ssbpOffer.offerTexts, ssbpOfferAdd.offerTexts)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerTexts = ssbpOfferAdd.offerTexts;

            if (!Objects.equals(ssbpOffer.offerLinks, ssbpOfferAdd.offerLinks)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerLinks = ssbpOfferAdd.offerLinks;

            if (!Objects.equals(ssbpOffer.offerStartAt, ssbpOfferAdd.offerStartAt)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerStartAt = ssbpOfferAdd.offerStartAt;

            if (!Objects.equals(ssbpOffer.offerEndAt, ssbpOfferAdd.offerEndAt)) {
                bNeedUpdate = true;
            }
            ssbpOffer.offerEndAt = ssbpOfferAdd.offerEndAt;

            if (!Objects.equals(ssbpOffer.beaconId, ssbpOfferAdd.beaconId)) {
                bNeedUpdate = true;
            }
            ssbpOffer.beaconId = ssbpOfferAdd.beaconId;

            if (!Objects.equals(ssbpOffer.geofenceId, ssbpOfferAdd.geofenceId)) {
                bNeedUpdate = true;
            }
            ssbpOffer.geofenceId = ssbpOfferAdd.geofenceId;

            if (!Objects.equals(ssbpOffer.uuid, ssbpOfferAdd.uuid)) {
                bNeedUpdate = true;
            }
            ssbpOffer.uuid = ssbpOfferAdd.uuid;

            if (!Objects.equals(ssbpOffer.major, ssbpOfferAdd.major)) {
                bNeedUpdate = true;
            }
            ssbpOffer.major = ssbpOfferAdd.major;

            if (!Objects.equals(ssbpOffer.minor, ssbpOfferAdd.minor)) {
                bNeedUpdate = true;
            }
            ssbpOffer.minor = ssbpOfferAdd.minor;

            // Status 1 is never recomputed from time; other statuses are, and -1 (dates
            // unreadable) leaves the stored status as it is.
            if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                int status = checkOfferStatus(ssbpOffer);
                if (status != -1) {
                    if (ssbpOffer.status != status) {
                        bNeedUpdate = true;
                    }
                    ssbpOffer.status = status;
                }
            }

            // もし同じメッセージが存在する場合、DBは更新してはいけない。
            if (bNeedUpdate) {
                SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
            }

            if (mListener != null) {
                // The listener gets the incoming record, not the merged stored one. Without repeat
                // mode every re-add is reported; in repeat mode a blank or null used time is also
                // reported at once.
                if (mRepeatOffer) {
                    if (ssbpOffer.used == null) {
                        mListener.ssbpOfferAddOffer(ssbpOfferAdd.offerId, ssbpOfferAdd);
                    } else {
                        if (ssbpOffer.used.trim().length() > 0) {

                            long lTime = 0;
                            try {
                                Date used = SSBPDateTime.convertDateStringToDate(ssbpOffer.used, "yyyy-MM-dd HH:mm:ss");
                                // The current time goes through the same UTC string format and is
                                // parsed back so that both dates are read from "yyyy-MM-dd
                                // HH:mm:ss" before they are compared.
                                String str_date2 = SSBPUtility.makeUTCDateTimeToString(new Date(System.currentTimeMillis()));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                Date now = sdf.parse (str_date2);
                                lTime = SSBPDateTime.getDiffTime(used, now);
                            }catch (ParseException e){
                                e.printStackTrace();
                            }

                            // A negative waitTime blocks all reports of used offers. For example,
                            // with waitTime 60 a difference of 30 is not reported and 90 is, both
                            // in the units getDiffTime returns.
                            if (SSBPScannerManager.getInstance(mContext).waitTime >= 0 && lTime >= SSBPScannerManager.getInstance(mContext).waitTime) {
                                mListener.ssbpOfferAddOffer(ssbpOfferAdd.offerId, ssbpOfferAdd);
                            }
                        } else {
                            mListener.ssbpOfferAddOffer(ssbpOfferAdd.offerId, ssbpOfferAdd);
                        }
                    }
                } else {
                    mListener.ssbpOfferAddOffer(ssbpOfferAdd.offerId, ssbpOfferAdd);
                }
            }
        }
    }

    /**
     * A null or empty action returns every stored offer. Otherwise only offers with that action
     * are returned.
     */
    public List<TSsbpOffer> getInnerOffers(String strAction) {
        LogUtil.w(TAG, "getInnerOffers - action=" + strAction);
        List<TSsbpOffer> array = null;
        if (TextUtils.isEmpty(strAction)) {
            array = SsbpOfferDbHelper.getInstance(mContext).getAll();
        } else {
            array = SsbpOfferDbHelper.getInstance(mContext).getActions(strAction);
        }

        // Unlike addOffer, every valid recomputed status is written back, even if it is unchanged,
        // and the returned records carry the refreshed status.
        if (array != null) {
            for (TSsbpOffer ssbpOffer : array) {
                if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                    int status = checkOfferStatus(ssbpOffer);
                    if (status != -1) {
                        ssbpOffer.status = status;
                        SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
                    }
                }
            }
        }

        return array;
    }

    /**
     * Same refresh as getInnerOffers, but only for offers stored with this beacon id.
     */
    public List<TSsbpOffer> getInnerBeaconOffers(String strBeaconId) {
        LogUtil.w(TAG, "getInnerBeaconOffers - beaconId" + strBeaconId);
        List<TSsbpOffer> array = SsbpOfferDbHelper.getInstance(mContext).getBeacons(strBeaconId);

        if (array != null) {
            for (TSsbpOffer ssbpOffer : array) {
                if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                    int status = checkOfferStatus(ssbpOffer);
                    if (status != -1) {
                        ssbpOffer.status = status;
                        SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
                    }
                }
            }
        }

        return array;
    }

    /**
     * Selects by the beacon's uuid, major and minor strings instead of its id.
     */
    public List<TSsbpOffer> getInnerBeaconOffers(String strUUID, String strMajor, String strMinor) {
        LogUtil.w(TAG, "getInnerBeaconOffers - uuid" + strUUID + " - major=" + strMajor + " - minor=" + strMinor);
        List<TSsbpOffer> array = SsbpOfferDbHelper.getInstance(mContext).getBeacons(strUUID, strMajor, strMinor);

        if (array != null) {
            for (TSsbpOffer ssbpOffer : array) {
                if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                    int status = checkOfferStatus(ssbpOffer);
                    if (status != -1) {
                        ssbpOffer.status = status;
                        SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
                    }
                }
            }
        }

        return array;
    }

    /**
     * Selects offers by the geofence id recorded by checkOffer.
     */
    public List<TSsbpOffer> getInnerGeofenceOffers(String idGeofence) {
        LogUtil.w(TAG, "getInnerGeofenceffers - geofenceId" + idGeofence);
        List<TSsbpOffer> array = SsbpOfferDbHelper.getInstance(mContext).getGeofences(idGeofence);

        if (array != null) {
            for (TSsbpOffer ssbpOffer : array) {
                if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                    int status = checkOfferStatus(ssbpOffer);
                    if (status != -1) {
                        ssbpOffer.status = status;
                        SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
                    }
                }
            }
        }

        return array;
    }

    /**
     * Returns null for an unknown id; otherwise the record comes back with its status refreshed.
     */
    public TSsbpOffer getInnerOffer(String actionOfferID) {
        TSsbpOffer ssbpOffer = SsbpOfferDbHelper.getInstance(mContext).findByOfferID(actionOfferID);

        if (ssbpOffer != null) {
            if (ssbpOffer.status != 1) { // ステータスが1以外の場合、時間を用いて確認する。
                int status = checkOfferStatus(ssbpOffer);
                if (status != -1) {
                    ssbpOffer.status = status;
                    SsbpOfferDbHelper.getInstance(mContext).update(ssbpOffer);
                }
            }
        }

        return ssbpOffer;
    }

    // 戻り値: 2 = 開始前, 3 = 終了後, 0 = 期間内, -1 = 日時が取得できない
    private int checkOfferStatus(TSsbpOffer item) {
        // 時間よりメッセージが表示可能かチェックする。
        Date curDate = new Date();

        // Any exception while reading the two dates, such as a null Date, makes the method return
        // -1.
        Date dStartAt = SSBPUtility.makeUTCDateTimeFromString(item.offerStartAt);
        Date dEndAt = SSBPUtility.makeUTCDateTimeFromString(item.offerEndAt);

        boolean isBeforeDate = (true);
        boolean isYesterday = (true);

        try {
            isBeforeDate = (dStartAt.getTime() > curDate.getTime());
            isYesterday = (dEndAt.getTime() < curDate.getTime());
        } catch (Exception e) {
            return -1;
        }

        // The start is checked first, so an offer whose start is later than now reports 2 even if
        // its end has also passed. For example, with start 10:00 and end 18:00, now 09:00 gives 2,
        // 19:00 gives 3 and 12:00 gives 0.
        if (isBeforeDate) {
            // まだ開始時間が来てない場合
            return 2;
        } else if (isYesterday) {
            // 開始時間はきたが、有効期限を切れた場合
            return 3;
        } else {
            return 0;
        }

    }

    /**
     * Returns whatever the database helper reports for marking the offer as used.
     */
    public boolean useOffer(String strOfferID) {
        LogUtil.w(TAG, "useOffer - offerId" + strOfferID);
        return SsbpOfferDbHelper.getInstance(mContext).use(strOfferID);
    }

    public boolean removeOffer(String strOfferID) {
        return SsbpOfferDbHelper.getInstance(mContext).remove(strOfferID);
    }

    /**
     * Drops the whole offer database, not just the rows.
     */
    public void clearAllOffer() {
        SsbpOfferDbHelper.getInstance(mContext).dropDatabase(mContext);
    }

    /**
     * Only an "amis" offer whose URL starts with "http" (which also covers https) is passed to the
     * listener's URL callback.
     */
    private void checkAmisOffers(TSsbpOffer ssbpOffer) {
        if (ssbpOffer == null) {
            return;
        }

        if (Objects.equals(ssbpOffer.offerAction, "amis")) {
            if (ssbpOffer.getOfferUrl().startsWith("http")) {
                if (mListener != null) {
                    mListener.ssbpOfferGetURL(ssbpOffer.offerAction, ssbpOffer.getOfferUrl());
                }
            }
        }
    }

    private int strToInt(String isStr) {
        if (isStr == null || "".equals(isStr)) {
            return 0;
        } else {
            return Integer.parseInt(isStr);
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the input stream is left open
     * for the caller to close, and closing the ByteArrayOutputStream has no effect on its data.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        outStream.close();

        byte[] data = outStream.toByteArray();
        return data;
    }
}
