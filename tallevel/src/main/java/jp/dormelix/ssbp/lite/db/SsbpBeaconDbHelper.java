/*
 * Stores beacon records in one SQLite table in its own database file, built from two column-name
 * arrays plus four fixed columns. One shared helper from getInstance serves add, update and two
 * lookups, all synchronized on that helper. add and update stamp UTC time strings and write
 * through values(), while find() rebuilds a TSsbpBeacon from the first matching row. dropDatabase
 * closes and deletes the file, so when deletion succeeds the next getInstance makes a fresh
 * helper.
 */
package jp.dormelix.ssbp.lite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * SQLite table of the beacons seen (TSsbpBeacon), keyed by uuid, major and minor.
 */
public class SsbpBeaconDbHelper extends SQLiteOpenHelper {
    private static final String TAG = SsbpBeaconDbHelper.class.getSimpleName() + " - ";

    private static final String TABLE_NAME = "t_beacon";
    /**
     * Order matters: values() pairs this array index by index with its texts array, for example
     * index 2 "uuid" with beacon.uuid. A new name here needs its field at the same position there
     * and a read line in find().
     */
    private static final String[] TEXT_COLUMNS = {"beaconId", "beaconName", "uuid", "major", "minor", "localName", "moduleId",
            "latitude", "longitude", "altitude", "facilityId", "floorId", "actions", "created", "updated", "bleAddress", "firmwareVersion"};
    /**
     * Paired by index with the ints array in values(), in the same way as TEXT_COLUMNS.
     */
    private static final String[] INT_COLUMNS = {"proximity", "relativeX", "relativeY", "batteryLevel", "batteryStatus", "rssi", "beaconType", "txPower"};

    /**
     * onUpgrade is empty, so raising this number would leave an existing table's columns as they
     * were; onCreate runs only when the file is first created.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ssbp_beacon.db";

    /**
     * Shared helper, created under the class lock in getInstance and set back to null by
     * dropDatabase.
     */
    private static SsbpBeaconDbHelper instance = null;

    public static synchronized SsbpBeaconDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SsbpBeaconDbHelper(context);
        }
        return instance;
    }

    private SsbpBeaconDbHelper(Context context) {
        // The file is opened or created on the first getReadableDatabase or getWritableDatabase
        // call, and onCreate runs once at that point.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Yields "create table t_beacon (_id integer primary key autoincrement not null, beaconId
        // text, ..., txPower integer, distance real, batteryVoltage real, temperature real,
        // lastDetected integer);": after _id come 17 text, 8 integer, 3 real and 1 more integer
        // column.
        StringBuilder sql = new StringBuilder("create table " + TABLE_NAME + " (_id integer primary key autoincrement not null");
        for (String column : TEXT_COLUMNS) {
            sql.append(", ").append(column).append(" text");
        }
        for (String column : INT_COLUMNS) {
            sql.append(", ").append(column).append(" integer");
        }
        sql.append(", distance real, batteryVoltage real, temperature real, lastDetected integer);");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void dropDatabase(Context context) {
        // Closed first so no open connection holds the file while it is deleted.
        close();
        // instance is cleared only when the delete reports success; otherwise the same closed
        // helper stays and reopens on its next read or write.
        if (SQLiteDatabase.deleteDatabase(context.getDatabasePath(DATABASE_NAME))) {
            instance = null;
        }
    }

    public synchronized TSsbpBeacon findByBeaconID(String beaconId) {
        // The id goes in as a bind argument, and Android's SQLite layer rejects a null bind string
        // with IllegalArgumentException rather than returning null.
        return find("beaconId = ?", beaconId);
    }

    public synchronized TSsbpBeacon findByBeacon(String uuid, String major, String minor) {
        // All three are compared as text, so a major of "1" does not match a stored "01".
        return find("uuid = ? and major = ? and minor = ?", uuid, major, minor);
    }

    public synchronized boolean add(TSsbpBeacon beacon) {
        // created and updated get the same stamp on insert, overwriting whatever the caller had
        // set.
        String now = SSBPUtility.makeUTCDateTimeToString(new Date());
        beacon.created = now;
        beacon.updated = now;
        try {
            // insertOrThrow returns the new rowid, which is cast to int and kept on the beacon so
            // a later update() can find the row by _id. Any SQL error is logged and reported as
            // false rather than thrown.
            beacon._id = (int) getWritableDatabase().insertOrThrow(TABLE_NAME, null, values(beacon));
            return true;
        } catch (Exception e) {
            LogUtil.rawE(TAG, "add", e);
            return false;
        }
    }

    public synchronized boolean update(TSsbpBeacon beacon) {
        // Only updated is restamped, but values() rewrites every column, created included, from
        // the object. The row is matched by _id alone, so a beacon never added or found matches
        // nothing and gives false. Unlike add, this method does not catch errors.
        beacon.updated = SSBPUtility.makeUTCDateTimeToString(new Date());
        return getWritableDatabase().update(TABLE_NAME, values(beacon), "_id = ?", new String[]{String.valueOf(beacon._id)}) > 0;
    }

    private ContentValues values(TSsbpBeacon beacon) {
        // Covers every column except _id, so the same map serves both insert and update; the three
        // real columns and lastDetected are put by name after the loops.
        ContentValues values = new ContentValues();
        Object[] texts = {beacon.beaconId, beacon.beaconName, beacon.uuid, beacon.major, beacon.minor, beacon.localName, beacon.moduleId,
                beacon.latitude, beacon.longitude, beacon.altitude, beacon.facilityId, beacon.floorId, beacon.actions, beacon.created,
                beacon.updated, beacon.bleAddress, beacon.firmwareVersion};
        Integer[] ints = {beacon.proximity, beacon.relativeX, beacon.relativeY, beacon.batteryLevel, beacon.batteryStatus, beacon.rssi,
                beacon.beaconType, beacon.txPower};
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            values.put(TEXT_COLUMNS[i], (String) texts[i]);
        }
        for (int i = 0; i < INT_COLUMNS.length; i++) {
            values.put(INT_COLUMNS[i], ints[i]);
        }
        values.put("distance", beacon.distance);
        values.put("batteryVoltage", beacon.batteryVoltage);
        values.put("temperature", beacon.temperature);
        values.put("lastDetected", beacon.lastDetected);
        return values;
    }

    private TSsbpBeacon find(String selection, String... args) {
        // Ordered by _id and limited to one row, so when several rows match, the earliest inserted
        // one is returned. try-with-resources closes the cursor on every path, including the null
        // return.
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, args, null, null, "_id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TSsbpBeacon beacon = new TSsbpBeacon();
            // Columns are looked up by name with getColumnIndexOrThrow, so a missing column fails
            // with IllegalArgumentException instead of reading a wrong index.
            beacon._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            beacon.beaconId = text(cursor, "beaconId");
            beacon.beaconName = text(cursor, "beaconName");
            beacon.uuid = text(cursor, "uuid");
            beacon.major = text(cursor, "major");
            beacon.minor = text(cursor, "minor");
            beacon.localName = text(cursor, "localName");
            beacon.moduleId = text(cursor, "moduleId");
            beacon.latitude = text(cursor, "latitude");
            beacon.longitude = text(cursor, "longitude");
            beacon.altitude = text(cursor, "altitude");
            beacon.facilityId = text(cursor, "facilityId");
            beacon.floorId = text(cursor, "floorId");
            beacon.actions = text(cursor, "actions");
            beacon.created = text(cursor, "created");
            beacon.updated = text(cursor, "updated");
            beacon.bleAddress = text(cursor, "bleAddress");
            beacon.firmwareVersion = text(cursor, "firmwareVersion");
            beacon.proximity = cursor.getInt(cursor.getColumnIndexOrThrow("proximity"));
            beacon.relativeX = cursor.getInt(cursor.getColumnIndexOrThrow("relativeX"));
            beacon.relativeY = cursor.getInt(cursor.getColumnIndexOrThrow("relativeY"));
            beacon.batteryLevel = cursor.getInt(cursor.getColumnIndexOrThrow("batteryLevel"));
            beacon.batteryStatus = cursor.getInt(cursor.getColumnIndexOrThrow("batteryStatus"));
            beacon.rssi = cursor.getInt(cursor.getColumnIndexOrThrow("rssi"));
            beacon.beaconType = cursor.getInt(cursor.getColumnIndexOrThrow("beaconType"));
            beacon.txPower = cursor.getInt(cursor.getColumnIndexOrThrow("txPower"));
            beacon.distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
            beacon.batteryVoltage = cursor.getFloat(cursor.getColumnIndexOrThrow("batteryVoltage"));
            beacon.temperature = cursor.getFloat(cursor.getColumnIndexOrThrow("temperature"));
            beacon.lastDetected = cursor.getLong(cursor.getColumnIndexOrThrow("lastDetected"));
            return beacon;
        }
    }

    /**
     * SQL NULL in a text column comes back as an empty string, so a found beacon never holds null
     * in these fields; the numeric columns are read without this mapping.
     */
    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
