/*
 * Stores offers in a single SQLite table reached through one process-wide helper from getInstance.
 * Every lookup runs through query, which turns each matching row into a new TSsbpOffer in _id
 * order; every full write runs through values, which maps the offer back column by column, so both
 * must change together when a column is added. The public methods are synchronized on the helper,
 * so reads and writes from different threads run one at a time. add, update and use stamp their
 * time columns with the string from SSBPUtility.makeUTCDateTimeToString.
 */
package jp.dormelix.ssbp.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * SQLite table of the offers received (TSsbpOffer), one row per offer id.
 */
public class SsbpOfferDbHelper extends SQLiteOpenHelper {
    /**
     * Prefix for the messages passed to LogUtil.rawE.
     */
    private static final String TAG = SsbpOfferDbHelper.class.getSimpleName() + " - ";

    /**
     * Only some columns have constants; the rest appear as literal names in SQL_CREATE, values and
     * query, and all three spellings must match.
     */
    private static final String TABLE_NAME = "t_offer";
    private static final String COL_ID = "_id";
    private static final String COL_OFFER_ID = "offerId";
    private static final String COL_OFFER_ACTION = "offerAction";
    private static final String COL_BEACON_ID = "beaconId";
    private static final String COL_GEOFENCE_ID = "geofenceId";
    private static final String COL_UUID = "uuid";
    private static final String COL_MAJOR = "major";
    private static final String COL_MINOR = "minor";
    private static final String COL_STATUS = "status";
    private static final String COL_USED = "used";
    private static final String COL_UPDATED = "updated";

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ssbp_offer.db";
    /**
     * offerId is not null and unique, so inserting a second row with the same offerId fails;
     * status starts at 0 when not given.
     */
    private static final String SQL_CREATE = "create table " + TABLE_NAME + " (" + COL_ID + " integer primary key autoincrement not null, "
            + COL_OFFER_ID + " text not null unique, offerName text, " + COL_OFFER_ACTION + " text, offerCache blob, offerStartAt text, offerEndAt text, "
            + COL_BEACON_ID + " text, " + COL_GEOFENCE_ID + " text, " + COL_UUID + " text, " + COL_MAJOR + " text, " + COL_MINOR + " text, "
            + "offerTexts text, offerLinks text, " + COL_STATUS + " integer not null default 0, acquired text, " + COL_USED + " text, created text, "
            + COL_UPDATED + " text, fireDate integer, logCpnSendId text, logAreaCpnSendId text);";

    private static SsbpOfferDbHelper instance = null;

    /**
     * The class lock guards the lazy creation, so concurrent first callers share one helper.
     */
    public static synchronized SsbpOfferDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SsbpOfferDbHelper(context);
        }
        return instance;
    }

    private SsbpOfferDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, on the first getReadableDatabase or
        // getWritableDatabase.
        db.execSQL(SQL_CREATE);
    }

    /**
     * With DATABASE_VERSION at 1 this is not called; raising the version runs it on existing
     * files, and as written it leaves the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Connections are closed first so the file can be deleted; the singleton is cleared only when
     * the delete succeeds, so the next getInstance builds a helper that re-creates the table on
     * first access.
     */
    public synchronized void dropDatabase(Context context) {
        close();
        if (SQLiteDatabase.deleteDatabase(context.getDatabasePath(DATABASE_NAME))) {
            instance = null;
        }
    }

    /**
     * offerId is unique, so the list holds at most one row; null means no such offer.
     */
    public synchronized TSsbpOffer findByOfferID(String offerId) {
        List<TSsbpOffer> list = query(COL_OFFER_ID + " = ?", offerId);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<TSsbpOffer> getAll() {
        // A null selection makes query pass no arguments and return every row.
        return query(null);
    }

    public synchronized List<TSsbpOffer> getActions(String action) {
        return query(COL_OFFER_ACTION + " = ?", action);
    }

    public synchronized List<TSsbpOffer> getBeacons(String beaconId) {
        return query(COL_BEACON_ID + " = ?", beaconId);
    }

    /**
     * All three values must match exactly as stored text.
     */
    public synchronized List<TSsbpOffer> getBeacons(String uuid, String major, String minor) {
        return query(COL_UUID + " = ? and " + COL_MAJOR + " = ? and " + COL_MINOR + " = ?", uuid, major, minor);
    }

    public synchronized List<TSsbpOffer> getGeofences(String geofenceId) {
        return query(COL_GEOFENCE_ID + " = ?", geofenceId);
    }

    public synchronized boolean add(TSsbpOffer offer) {
        // created and updated get the same instant and are set on the passed object even when the
        // insert fails.
        String now = SSBPUtility.makeUTCDateTimeToString(new Date());
        offer.created = now;
        offer.updated = now;
        try {
            // The new row id is written back to the offer; a duplicate offerId or other SQLite
            // error is logged and gives false.
            offer._id = (int) getWritableDatabase().insertOrThrow(TABLE_NAME, null, values(offer));
            return true;
        } catch (Exception e) {
            LogUtil.rawE(TAG, "add", e);
            return false;
        }
    }

    /**
     * Rows are matched by offerId, not _id; the offer's own created value is written back. SQLite
     * errors propagate here, unlike in add, and false means no row had that offerId.
     */
    public synchronized boolean update(TSsbpOffer offer) {
        offer.updated = SSBPUtility.makeUTCDateTimeToString(new Date());
        return getWritableDatabase().update(TABLE_NAME, values(offer), COL_OFFER_ID + " = ?", new String[]{offer.offerId}) > 0;
    }

    /**
     * Marks the offer used (status 1) at the current time.
     */
    public synchronized boolean use(String offerId) {
        // Only status, used and updated change; calling it again just moves the used and updated
        // times forward.
        ContentValues values = new ContentValues();
        String now = SSBPUtility.makeUTCDateTimeToString(new Date());
        values.put(COL_STATUS, 1);
        values.put(COL_USED, now);
        values.put(COL_UPDATED, now);
        return getWritableDatabase().update(TABLE_NAME, values, COL_OFFER_ID + " = ?", new String[]{offerId}) > 0;
    }

    public synchronized boolean remove(String offerId) {
        // True only when a row with that offerId was deleted.
        return getWritableDatabase().delete(TABLE_NAME, COL_OFFER_ID + " = ?", new String[]{offerId}) > 0;
    }

    /**
     * _id is left out, so inserts let autoincrement choose it and updates never change it.
     */
    private ContentValues values(TSsbpOffer offer) {
        ContentValues values = new ContentValues();
        values.put(COL_OFFER_ID, offer.offerId);
        values.put("offerName", offer.offerName);
        values.put(COL_OFFER_ACTION, offer.offerAction);
        values.put("offerCache", offer.offerCache);
        values.put("offerStartAt", offer.offerStartAt);
        values.put("offerEndAt", offer.offerEndAt);
        values.put(COL_BEACON_ID, offer.beaconId);
        values.put(COL_GEOFENCE_ID, offer.geofenceId);
        values.put(COL_UUID, offer.uuid);
        values.put(COL_MAJOR, offer.major);
        values.put(COL_MINOR, offer.minor);
        values.put("offerTexts", offer.offerTexts);
        values.put("offerLinks", offer.offerLinks);
        values.put(COL_STATUS, offer.status);
        values.put("acquired", offer.acquired);
        values.put(COL_USED, offer.used);
        values.put("created", offer.created);
        values.put(COL_UPDATED, offer.updated);
        values.put("fireDate", offer.fireDate);
        values.put("logCpnSendId", offer.logCpnSendId);
        values.put("logAreaCpnSendId", offer.logAreaCpnSendId);
        return values;
    }

    /**
     * Results are ordered by _id, which with autoincrement is insertion order; an empty list means
     * no match.
     */
    private List<TSsbpOffer> query(String selection, String... args) {
        List<TSsbpOffer> list = new ArrayList<>();
        // Arguments are passed only with a selection, and try-with-resources closes the cursor
        // even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, selection == null ? null : args, null, null, COL_ID)) {
            while (cursor.moveToNext()) {
                TSsbpOffer offer = new TSsbpOffer();
                offer._id = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID));
                offer.offerId = cursor.getString(cursor.getColumnIndexOrThrow(COL_OFFER_ID));
                offer.offerName = cursor.getString(cursor.getColumnIndexOrThrow("offerName"));
                offer.offerAction = cursor.getString(cursor.getColumnIndexOrThrow(COL_OFFER_ACTION));
                offer.offerCache = cursor.getBlob(cursor.getColumnIndexOrThrow("offerCache"));
                offer.offerStartAt = cursor.getString(cursor.getColumnIndexOrThrow("offerStartAt"));
                offer.offerEndAt = cursor.getString(cursor.getColumnIndexOrThrow("offerEndAt"));
                offer.beaconId = cursor.getString(cursor.getColumnIndexOrThrow(COL_BEACON_ID));
                offer.geofenceId = cursor.getString(cursor.getColumnIndexOrThrow(COL_GEOFENCE_ID));
                offer.uuid = cursor.getString(cursor.getColumnIndexOrThrow(COL_UUID));
                offer.major = cursor.getString(cursor.getColumnIndexOrThrow(COL_MAJOR));
                offer.minor = cursor.getString(cursor.getColumnIndexOrThrow(COL_MINOR));
                offer.offerTexts = cursor.getString(cursor.getColumnIndexOrThrow("offerTexts"));
                offer.offerLinks = cursor.getString(cursor.getColumnIndexOrThrow("offerLinks"));
                offer.status = cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATUS));
                offer.acquired = cursor.getString(cursor.getColumnIndexOrThrow("acquired"));
                offer.used = cursor.getString(cursor.getColumnIndexOrThrow(COL_USED));
                offer.created = cursor.getString(cursor.getColumnIndexOrThrow("created"));
                offer.updated = cursor.getString(cursor.getColumnIndexOrThrow(COL_UPDATED));
                offer.fireDate = cursor.getLong(cursor.getColumnIndexOrThrow("fireDate"));
                offer.logCpnSendId = cursor.getString(cursor.getColumnIndexOrThrow("logCpnSendId"));
                offer.logAreaCpnSendId = cursor.getString(cursor.getColumnIndexOrThrow("logAreaCpnSendId"));
                list.add(offer);
            }
        }
        return list;
    }
}
