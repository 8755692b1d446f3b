/*
 * Holds the current user's barcode number, issue time, renewal time and points-usable flag, and
 * keeps them in a RecordStore keyed by user id. The constructor fills these fields from the store.
 * When the store has nothing for the user, it reads PreferenceHelper values instead, copies them
 * into the store and clears the preferences. fetchBarcodeNumber sets the listener and queues a
 * request through BarcodeSdk.instance. handleResponse then either saves a fresh record and asks
 * the listener to schedule a refresh, or passes an error code to it.
 */
package barcode.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.fendadex.BarcodeFragment;

import storage.PreferenceHelper;

public final class BarcodeManager {

    /**
     * Shared by both timestamp parses in handleResponse; each parse result is turned into epoch
     * milliseconds.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.JAPAN);

    private final RecordStore store;
    private final String userId;
    private String barcodeNumber;
    /**
     * Epoch milliseconds; 0 when never set, after clearStore, or when the server string was empty
     * or failed to parse.
     */
    private long issueAt;
    private long renewAfter;
    /**
     * True only when the server's points-usable value is exactly 1: 1 gives true, while 0 or 2
     * give false.
     */
    private boolean usable;
    /**
     * Set by fetchBarcodeNumber; every callback casts it to BarcodeFragment, so it must be one.
     */
    private BarcodeListener listener;

    private void handleResponse(final OTBNumberInfo response) {
        // A null response or a missing status is reported as an error with a null code, and no
        // field changes.
        if (response == null || response.getResultStatus() == null) {
            ((BarcodeFragment) listener).handleErrorCode(null);
            return;
        }
        // Only a status value of exactly "SUCCESS" updates state; any other value leaves the
        // fields as they were and passes the detail value, or null, to handleErrorCode.
        if ("SUCCESS".equals(response.getResultStatus().getValue())) {
            barcodeNumber = response.getBarcodeNumber();
            final String issueAt = response.getIssueAt();
            long time = 0L;
            if (!TextUtils.isEmpty(issueAt)) {
                try {
                    time = dateFormat.parse(issueAt).getTime();
                } catch (ParseException e) {
                    // Unparsable dates fall back to 0.
                }
            }
            this.issueAt = time;
            final String renewAfter = response.getRenewAfter();
            // Reset here so a failed renewAfter parse yields 0 instead of keeping the issueAt
            // result.
            time = 0L;
            if (!TextUtils.isEmpty(renewAfter)) {
                try {
                    time = dateFormat.parse(renewAfter).getTime();
                } catch (ParseException e) {
                    // Unparsable dates fall back to 0.
                }
            }
            this.renewAfter = time;
            usable = response.getPointsUsable() == 1;

            // The record constructor takes (number, renewAfter, usable, issueAt), which is not the
            // order the fields were filled in above.
            store.save(userId, new BarcodeRecord(barcodeNumber, this.renewAfter,
                    usable, this.issueAt));
            ((BarcodeFragment) listener).scheduleRefresh();
        } else {
            ((BarcodeFragment) listener).handleErrorCode(response.getResultDetail() == null ? null : response.getResultDetail().getValue());
        }
    }

    BarcodeManager(final Context context) {
        store = new RecordStore(context);
        // The user id is read once, and every later save and load by this manager uses it.
        userId = PreferenceHelper.getUserId(context);
        // migrate to new storage if there is something
        final BarcodeRecord legacyRecord = store.load(userId);
        // A stored record wins, and preferences are not read at all.
        if (legacyRecord != null) {
            barcodeNumber = legacyRecord.getBarcodeNumber();
            issueAt = legacyRecord.getIssueAt();
            renewAfter = legacyRecord.getRenewAfter();
            usable = legacyRecord.isUsable();
            return;
        }
        barcodeNumber = PreferenceHelper.getBarcodeNumber(context);
        // Preference values are copied into the store and then cleared, so the next manager takes
        // the store branch. With no preference number, the fields keep their defaults of null, 0
        // and false.
        if (barcodeNumber != null) {
            issueAt = PreferenceHelper.getIssueAt(context);
            renewAfter = PreferenceHelper.getRenewAfter(context);
            usable = PreferenceHelper.isUsable(context);
            store.save(userId, new BarcodeRecord(barcodeNumber, renewAfter, usable, issueAt));
            PreferenceHelper.clearPreferences(context);
        }
    }

    /*
    This initiates a request for a barcode number.*/
    public final Request fetchBarcodeNumber(final BarcodeListener listener) {
        // Stored before queuing so both callbacks can reach it; a second call replaces the
        // listener for any pending response.
        this.listener = listener;
        return BarcodeSdk.instance.requestBarcodeNumber(
                this::handleResponse,
                        (VolleyError error) -> ((BarcodeFragment) this.listener).onVolleyError(error));
    }

    public final void clearStore() {
        // Empties the record store through its clear(), then resets the fields to what a manager
        // with no saved data holds.
        store.clear();
        barcodeNumber = null;
        issueAt = 0L;
        renewAfter = 0L;
        usable = false;
    }

    public interface BarcodeListener {

    }

    /*
    Barcode number getters */
    public final String getBarcodeNumber() { return barcodeNumber; }
    public final long getIssueAt() { return issueAt; }
    public final boolean isUsable() {return usable; }
    public final long getRenewAfter() { return renewAfter; }
}
