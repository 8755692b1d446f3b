/*
 * Stores geofence records in one SQLite table and serves them through a single shared helper
 * instance. Every public data method is synchronized. Each one opens the shared `db` handle on
 * first use and runs its query or write inside a transaction. On failure it logs the exception and
 * returns an empty list, null or false instead of throwing. Rows are mapped into TSsbpGeofence
 * objects by readCursors (all rows) or readCursor (first row). getNearLocationList first checks
 * the coordinates with isCreatable, because they are placed straight into the SQL text.
 * dropDatabase closes the handle, deletes the file and, if deletion succeeds, clears the singleton
 * so the next getInstance builds a new helper.
 */
package jp.dormelix.ssbp.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;

public class SsbpGeofenceDbHelper extends SQLiteOpenHelper {

    /** TAG */
    private static final String TAG = "SsbpGeofenceDbHelper" + " - ";

    /**
     * Cached handle shared by every method. It stays null until the first data call opens it with
     * getWritableDatabase, and dropDatabase sets it back to null so a later call reopens it.
     */
    public SQLiteDatabase db = null;

    /** DB名.*/
    private static final String DATABASE_NAME = "ssbp_geofence.db";
    /** DBバージョン.*/
    private static final int DATABASE_VERSION = 2;

    /** Instance. */
    private static SsbpGeofenceDbHelper instance = null;

    /** geofence table name*/
    private static final String TABLE_NAME = "t_geofence";
    /** SQL create line 1.*/
    private static final String SQL_CREATE1 = "create table " + TABLE_NAME;
    /** SQL create line 2.*/
    private static final String SQL_CREATE2 = " (_id integer primary key autoincrement not null, ";
    /** SQL create line 3.*/
    private static final String SQL_CREATE3 = "geofenceId text not null, ";
    /** SQL create line 4.*/
    private static final String SQL_CREATE4 = "message text, ";
    /** SQL create line 5.*/
    private static final String SQL_CREATE5 = "latitude text, ";
    /** SQL create line 6.*/
    private static final String SQL_CREATE6 = "longitude text, ";
    /** SQL create line 7.*/
    private static final String SQL_CREATE7 = "radius real not null default 0, ";
    /** SQL create line 8.*/
    private static final String SQL_CREATE8 = "startAt text, ";
    /** SQL create line 9.*/
    private static final String SQL_CREATE9 = "endAt text, ";
    /** SQL create line 10.*/
    private static final String SQL_CREATE10 = "created_date text, ";
    /** SQL create line 11.*/
    private static final String SQL_CREATE11 = "last_update text);";

    /**
     * These names must match the columns in the CREATE fragments. They are used in the WHERE
     * clauses, in the INSERT column list and in the cursor index lookups.
     */
    private static final String COL_ID = "_id";
    private static final String COL_GEOFENCE_ID = "geofenceId";
    private static final String COL_MESSAGE = "message";
    private static final String COL_LATITUDE = "latitude";
    private static final String COL_LONGITUDE = "longitude";
    private static final String COL_RADIUS = "radius";
    private static final String COL_GEOFENCE_START_AT = "startAt";
    private static final String COL_GEOFENCE_END_AT = "endAt";
    private static final String COL_CREATED = "created_date";
    private static final String COL_UPDATED = "last_update";

    /**
     * Static and synchronized, so concurrent first calls build only one helper. The context is
     * used only when the instance is created; later calls ignore it until dropDatabase clears the
     * instance.
     */
    public static synchronized SsbpGeofenceDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new SsbpGeofenceDbHelper(context);
        }
        return instance;
    }

    /**
     * コンストラクタ
     * @param context コンテキストオブジェクト
     */
    private SsbpGeofenceDbHelper(Context context) {
        // No cursor factory is passed. SQLiteOpenHelper calls onCreate on the first
        // getWritableDatabase when the file does not exist yet.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * onCreate.
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.rawI(TAG, "DatabaseHelper.onCreate() SQL");
        // A failed CREATE is only logged, so the table can be missing afterwards; later queries
        // then throw, and each method logs the error and returns its empty result.
        try {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append(SQL_CREATE1)
                    .append(SQL_CREATE2)
                    .append(SQL_CREATE3)
                    .append(SQL_CREATE4)
                    .append(SQL_CREATE5)
                    .append(SQL_CREATE6)
                    .append(SQL_CREATE7)
                    .append(SQL_CREATE8)
                    .append(SQL_CREATE9)
                    .append(SQL_CREATE10)
                    .append(SQL_CREATE11);

            db.execSQL(sbSql.toString());
        } catch (Exception e) {
            LogUtil.rawE(TAG, "Failed", e);
        }
    }

    /**
     * テーブルを削除して、インスタンスを消す。
     * @param context
     */
    public synchronized void dropDatabase(Context context) {
        try {
            // The open handle is closed before the file is deleted. Setting it to null makes the
            // next data call reopen it.
            if (null != db) {
                db.close();
                db = null;
            }
            boolean isDeleted = SQLiteDatabase.deleteDatabase(context.getDatabasePath(DATABASE_NAME));
            // If deletion reports failure, the singleton is kept, and getInstance keeps returning
            // this helper.
            if (isDeleted) {
                instance = null;
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "Failed", e);
        }
    }

    /**
     * すべてのデータを取得
     * @return
     */
    public synchronized List<TSsbpGeofence> getAll() {
        Cursor cursor = null;
        List<TSsbpGeofence> retList = new ArrayList<TSsbpGeofence>();

        try {
            // If the database cannot be opened, an empty list is returned and no transaction is
            // started.
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return retList;
        }

        try {
            db.beginTransaction();
            // Selects every column of every row, ordered by geofenceId compared as text.
            cursor = db.query(TABLE_NAME, null, null, null, null, null,
                    "geofenceId");
            db.setTransactionSuccessful();
            // Runs inside the try, before the finally block, so the cursor is read while the
            // transaction is still open. A read error is logged and leaves whatever rows were
            // already added.
            readCursors(cursor, retList);
        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            // Ending the transaction in finally closes it even when the query throws. The cursor
            // is closed after that.
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return retList;
    }

    /**
     * 現在地から近いジオフェンスのリストを取得
     * @param max_num
     * @param cur_latitude 現在地の緯度
     * @param cur_longitude 現在地の経度
     * @return
     */
    public synchronized List<TSsbpGeofence> getNearLocationList(int max_num, String cur_latitude, String cur_longitude) {
        Cursor cursor = null;
        List<TSsbpGeofence> retList = new ArrayList<TSsbpGeofence>();

        // Clamps the row limit to 0..20: for example 50 becomes 20 and -3 becomes 0. A limit of 0
        // returns no rows.
        if (max_num < 0) {
            max_num = 0;
        } else if (max_num > 20) {
            max_num = 20; // 20まで近いジオフェンスを取得
        }
        boolean isLatCreatable = isCreatable(cur_latitude);
        boolean isLngCreatable = isCreatable(cur_longitude);

        // Both coordinates are inserted as raw text into the ORDER BY clause, so any value that
        // isCreatable rejects returns an empty list without opening the database.
        if (isLatCreatable && isLngCreatable) {
            try {
                if (null == db) {
                    db = getWritableDatabase();
                }
            } catch (Exception e) {
                LogUtil.rawE(TAG, "", e);
                return retList;
            }

            try {
                db.beginTransaction();

                // Builds the squared latitude difference in SQL. For a row latitude of "35.7" and
                // cur_latitude "35.5", it is (0.2)*(0.2)=0.04.
                String powerAB1 = String.format(Locale.getDefault(), "((cast(%s as real) - %s) * (cast(%s as real) - %s))", COL_LATITUDE, cur_latitude, COL_LATITUDE, cur_latitude);
                String powerAB2 = String.format(Locale.getDefault(), "((cast(%s as real) - %s) * (cast(%s as real) - %s))", COL_LONGITUDE, cur_longitude, COL_LONGITUDE, cur_longitude);

                // Sorting ascending by the sum of the two squared differences puts the nearest row
                // first in plain degree terms. For example, differences of 0.2 and 0.1 give
                // 0.04+0.01=0.05.
                String strOrderBy = String.format(Locale.getDefault(), "%s + %s", powerAB1, powerAB2);

                // Excludes rows whose latitude, longitude or radius is null or an empty string.
                // add() stores "" for a missing latitude or longitude, so those rows never appear
                // here.
                String strWhere = "%s is not null and %s <> ''" +
                                        " and %s is not null and %s <> ''" +
                                        " and %s is not null and %s <> ''";
                strWhere = String.format(Locale.getDefault(), strWhere, COL_LATITUDE, COL_LATITUDE, COL_LONGITUDE, COL_LONGITUDE, COL_RADIUS, COL_RADIUS);

                // Locale.US keeps the digits of the LIMIT value as ASCII whatever the device
                // locale is.
                String limit = String.format(Locale.US, "%d",  max_num);

                cursor = db.query(TABLE_NAME,
                                        null,
                                        strWhere,
                                        null, null, null, strOrderBy, limit);
                db.setTransactionSuccessful();
                readCursors(cursor, retList);
            } catch (Exception e1) {
                LogUtil.rawE(TAG, "", e1);
            } finally {
                db.endTransaction();
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        return retList;
    }

    /**
     * ジオフェンスIDでデータを取得
     * @param geofenceId
     * @return
     */
    public synchronized TSsbpGeofence findByGeofenceID(String geofenceId) {

        // Returns null when the database cannot be opened, when no row matches, or when reading
        // fails.
        TSsbpGeofence tSsbpGeofence = null;
        Cursor cursor = null;
        try {
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return null;
        }

        try {
            db.beginTransaction();
            cursor = db.query(TABLE_NAME,
                                null,
                                COL_GEOFENCE_ID + " = ?",
                                new String[]{geofenceId}, null, null, null);
            db.setTransactionSuccessful();
            tSsbpGeofence = readCursor(cursor);

        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return tSsbpGeofence;
    }

    /**
     * データ登録
     * @param tSsbpGeofence
     * @return
     */
    public synchronized boolean add(TSsbpGeofence tSsbpGeofence) {

        // A null record returns false without touching the database.
        if (null == tSsbpGeofence) {
            return false;
        }
        String dateTime = SSBPUtility.makeUTCDateTimeToString(new Date());
        // Both timestamps are set on the caller's own object, so it carries the same created and
        // updated values that were written.
        tSsbpGeofence.created = tSsbpGeofence.updated = dateTime;


        // The order of this list fixes the bind indexes 1 through 9 used below, so adding or
        // moving a column means changing the bind calls too.
        List<String> col_column = Arrays.asList(
                COL_GEOFENCE_ID,
                COL_MESSAGE,
                COL_LATITUDE,
                COL_LONGITUDE,
                COL_RADIUS,
                COL_GEOFENCE_START_AT,
                COL_GEOFENCE_END_AT,
                COL_CREATED,
                COL_UPDATED
        );

        String columns = " (" + TextUtils.join(", ", col_column) + ")";
        List<String> q_list = new ArrayList<String>();
        for (int idx = 0; idx < col_column.size(); idx++) {
            q_list.add("?");
        }
        // One "?" per column, nine in all, giving INSERT INTO t_geofence (geofenceId, ...,
        // last_update) VALUES (?, ..., ?).
        String valueS  = " VALUES (" + TextUtils.join(", ", q_list) + ")";
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("INSERT INTO ")
                .append(TABLE_NAME)
                .append(columns)
                .append(valueS);
        q_list.clear();

        try {
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }


        boolean ret = false;
        SQLiteStatement stmt = null;
        try {
            db.beginTransaction();
            stmt = db.compileStatement(sbSQL.toString());
            // On Android, bindString throws on a null value. A null geofenceId or geofenceMessage
            // therefore rolls back the insert, and add returns false.
            stmt.bindString(1, tSsbpGeofence.geofenceId);       // geofenceId
            stmt.bindString(2, tSsbpGeofence.geofenceMessage);  // geofenceMessage
            // An empty or null latitude is stored as "" rather than bound as null. The same is
            // done for longitude, startAt and endAt.
            if (TextUtils.isEmpty(tSsbpGeofence.latitude)) {
                stmt.bindString(3, "");
            } else {
                stmt.bindString(3, tSsbpGeofence.latitude);         // lat
            }
            if (TextUtils.isEmpty(tSsbpGeofence.longitude)) {
                stmt.bindString(4, "");
            } else {
                stmt.bindString(4, tSsbpGeofence.longitude);         // lng
            }
            stmt.bindDouble(5, tSsbpGeofence.radius);           // radius
            if (TextUtils.isEmpty(tSsbpGeofence.geofenceStartAt)) {
                stmt.bindString(6, "");
            } else {
                stmt.bindString(6, tSsbpGeofence.geofenceStartAt);
            }
            if (TextUtils.isEmpty(tSsbpGeofence.geofenceEndAt)) {
                stmt.bindString(7, "");
            } else {
                stmt.bindString(7, tSsbpGeofence.geofenceEndAt);
            }
            stmt.bindString(8, tSsbpGeofence.created);          // created_date
            stmt.bindString(9, tSsbpGeofence.updated);          // last_update
            // Nothing checks for an existing geofenceId, so adding the same id twice stores two
            // rows.
            stmt.executeInsert();
            db.setTransactionSuccessful();
            // true only if the insert and setTransactionSuccessful both completed without an
            // exception.
            ret = true;
        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            db.endTransaction();
            if (stmt != null) {
                stmt.close();
            }
        }
        return ret;
    }

    /**
     * データ更新
     * @param tSsbpGeofence
     * @return
     */
    public synchronized boolean update(TSsbpGeofence tSsbpGeofence) {

        if (null == tSsbpGeofence) {
            return false;
        }

        // Only last_update gets a new timestamp; created_date is left as it was. geofenceId is the
        // key and is never changed.
        String dateTime = SSBPUtility.makeUTCDateTimeToString(new Date());

        ContentValues values = new ContentValues();
        values.put(COL_MESSAGE, tSsbpGeofence.geofenceMessage);
        // Unlike add(), ContentValues stores a null field as SQL NULL rather than "". Such rows
        // are still excluded by getNearLocationList's null check.
        values.put(COL_LATITUDE, tSsbpGeofence.latitude);  // latitude
        values.put(COL_LONGITUDE, tSsbpGeofence.longitude); // longitude
        values.put(COL_RADIUS, tSsbpGeofence.radius); // radius
        values.put(COL_GEOFENCE_START_AT, tSsbpGeofence.geofenceStartAt); // startAt
        values.put(COL_GEOFENCE_END_AT, tSsbpGeofence.geofenceEndAt); // endAt
        values.put(COL_UPDATED, dateTime); //last_update

        try {
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }

        boolean ret = false;
        try {
            db.beginTransaction();
            // The count of affected rows is not checked, so update returns true even when no row
            // has that geofenceId.
            db.update(TABLE_NAME, values, COL_GEOFENCE_ID + " = ?", new String[] {tSsbpGeofence.geofenceId});
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * データ削除
     * @param geofenceID Geofence ID.
     * @return
     */
    public synchronized boolean remove(String geofenceID) {

        try {
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }

        boolean ret = false;
        try {
            db.beginTransaction();
            // Deletes every row with this geofenceId, and returns true even if none existed.
            db.delete(TABLE_NAME, COL_GEOFENCE_ID + " = ?", new String[] {geofenceID});
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * すべてのデータを削除
     * @return
     */
    public synchronized boolean removeAll() {

        try {
            if (null == db) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }
        boolean ret = false;
        try {
            db.beginTransaction();
            // A null WHERE clause deletes every row but keeps the table.
            db.delete(TABLE_NAME, null, null);
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e1) {
            LogUtil.rawE(TAG, "", e1);
        } finally {
            db.endTransaction();
        }
        return ret;
    }


    /////////////////////////////////////////////
    //                   DB helper           //
    ///////////////////////////////////////////
    /**
     * Cursorからのデータ復元
     * @param cursor
     */
    private void readCursors(Cursor cursor, final List<TSsbpGeofence> value) {
        int indexId;
        int idxGeofenceId;
        int idxMessage;
        int idxLat;
        int idxLing;
        int idxRadius;
        int idxStrAt;
        int idxEndAt;
        int idxCreatedDate;
        int idxLastUp;


        if ((cursor == null)) {
            return;
        }

        // The row count is logged through the error-level logger on every call, even when the read
        // succeeds.
        LogUtil.rawE(TAG, "readCursors getCount = " + cursor.getCount(), null);
        if (cursor.getCount() < 1) {
            return;
        }

        // IDカラムのindexが取得できたらOK
        indexId = cursor.getColumnIndex(COL_ID);
        if (indexId < 0) {
            return;
        }

        idxGeofenceId = cursor.getColumnIndex(COL_GEOFENCE_ID);
        idxMessage = cursor.getColumnIndex(COL_MESSAGE);
        idxLat = cursor.getColumnIndex(COL_LATITUDE);
        idxLing = cursor.getColumnIndex(COL_LONGITUDE);
        idxRadius = cursor.getColumnIndex(COL_RADIUS);
        idxStrAt = cursor.getColumnIndex(COL_GEOFENCE_START_AT);
        idxEndAt = cursor.getColumnIndex(COL_GEOFENCE_END_AT);
        idxCreatedDate = cursor.getColumnIndex(COL_CREATED);
        idxLastUp = cursor.getColumnIndex(COL_UPDATED);



        TSsbpGeofence geofence = null;

        // A new object is made for each row, so the list never holds the same instance twice. A
        // row that throws while being read is logged and skipped, and later rows are still added.
        INNER_LOOP:
        while (cursor.moveToNext()) {
            try {
                // インスタンス生成
                geofence = new TSsbpGeofence();

                // mandatory data
                geofence._id = cursor.getInt(indexId);

                if (idxGeofenceId >= 0) {
                    geofence.geofenceId = cursor.getString(idxGeofenceId);
                }
                if (idxMessage >= 0) {
                    geofence.geofenceMessage = cursor.getString(idxMessage);
                }
                if (idxLat >= 0) {
                    geofence.latitude = cursor.getString(idxLat);
                }
                if (idxLing >= 0) {
                    geofence.longitude = cursor.getString(idxLing);
                }
                if (idxRadius >= 0) {
                    geofence.radius = cursor.getDouble(idxRadius);
                }
                if (idxStrAt >= 0) {
                    geofence.geofenceStartAt = cursor.getString(idxStrAt);
                }
                if (idxEndAt >= 0) {
                    geofence.geofenceEndAt = cursor.getString(idxEndAt);
                }
                if (idxCreatedDate >= 0) {
                    geofence.created = cursor.getString(idxCreatedDate);
                }
                if (idxLastUp >= 0) {
                    geofence.updated = cursor.getString(idxLastUp);
                }

                value.add(geofence);

            } catch (Exception e) {
                LogUtil.rawE(TAG, "", e);
                continue INNER_LOOP;
            }
        }
    }

    /**
     * Maps the cursor with the same column rules as readCursors but returns as soon as one row is
     * read. If that row throws, it moves on to the next row. It returns null when the cursor is
     * null or empty, lacks _id, or no row could be read.
     */
    private TSsbpGeofence readCursor(Cursor cursor) {
        int indexId;
        int idxGeofenceId;
        int idxMessage;
        int idxLat;
        int idxLing;
        int idxRadius;
        int idxStrAt;
        int idxEndAt;
        int idxCreatedDate;
        int idxLastUp;

        TSsbpGeofence tSsbpGeofence = null;

        if ((cursor == null)) {
            return null;
        }

        if (cursor.getCount() < 1) {
            return null;
        }

        tSsbpGeofence = new TSsbpGeofence();
        // IDカラムのindexが取得できたらOK
        indexId = cursor.getColumnIndex(COL_ID);
        if (indexId < 0) {
            return null;
        }

        idxGeofenceId = cursor.getColumnIndex(COL_GEOFENCE_ID);
        idxMessage = cursor.getColumnIndex(COL_MESSAGE);
        idxLat = cursor.getColumnIndex(COL_LATITUDE);
        idxLing = cursor.getColumnIndex(COL_LONGITUDE);
        idxRadius = cursor.getColumnIndex(COL_RADIUS);
        idxStrAt = cursor.getColumnIndex(COL_GEOFENCE_START_AT);
        idxEndAt = cursor.getColumnIndex(COL_GEOFENCE_END_AT);
        idxCreatedDate = cursor.getColumnIndex(COL_CREATED);
        idxLastUp = cursor.getColumnIndex(COL_UPDATED);

        INNER_LOOP:
        while (cursor.moveToNext()) {
            try {

                // mandatory data
                tSsbpGeofence._id = cursor.getInt(indexId);

                if (idxGeofenceId >= 0) {
                    tSsbpGeofence.geofenceId = cursor.getString(idxGeofenceId);
                }
                if (idxMessage >= 0) {
                    tSsbpGeofence.geofenceMessage = cursor.getString(idxMessage);
                }
                if (idxLat >= 0) {
                    tSsbpGeofence.latitude = cursor.getString(idxLat);
                }
                if (idxLing >= 0) {
                    tSsbpGeofence.longitude = cursor.getString(idxLing);
                }
                if (idxRadius >= 0) {
                    tSsbpGeofence.radius = cursor.getDouble(idxRadius);
                }
                if (idxStrAt >= 0) {
                    tSsbpGeofence.geofenceStartAt = cursor.getString(idxStrAt);
                }
                if (idxEndAt >= 0) {
                    tSsbpGeofence.geofenceEndAt = cursor.getString(idxEndAt);
                }
                if (idxCreatedDate >= 0) {
                    tSsbpGeofence.created = cursor.getString(idxCreatedDate);
                }
                if (idxLastUp >= 0) {
                    tSsbpGeofence.updated = cursor.getString(idxLastUp);
                }

                return tSsbpGeofence;

            } catch (Exception e) {
                LogUtil.rawE(TAG, "", e);
                continue INNER_LOOP;
            }
        }
        return null;
    }

    /**
     * Onupgrade Override.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing.
    }


    /**
     * Double変換可能かを判定します.
     *
     * @param numStr Numericな文字列
     * @return 指定された文字列がNumericである場合はtrue、そうでない場合はfalse
     */
    private boolean isCreatable(final String numStr) {
        // Accepts strings in the form of a Java numeric literal: an optional sign, hexadecimal
        // after 0x, octal after a leading 0, or decimal with at most one dot, an optional exponent
        // and an optional l, L, d, D, f or F suffix. For example "35.68" and "1e+5" pass, while
        // "1e" and "abc" fail.
        if (TextUtils.isEmpty(numStr)) {
            return false;
        }

        char[] exp = numStr.toCharArray();
        int idx = 0;
        int len = exp.length;

        if ((exp[0] == '-') || (exp[0] == '+')) {
            idx++;
        }
        // The hex and octal branches apply only when at least two characters follow the optional
        // sign and the first of them is '0'. For "0.5" the second character is '.', so it falls
        // through to the decimal loop.
        if ((len > idx + 1) && (exp[idx] == '0')) {
            if ((exp[idx + 1] == 'x') || (exp[idx + 1] == 'X')) {
                // For "-0x1A", idx becomes 3 and the digits 1 and A are both hex, so the result is
                // true. For "0x", idx equals len, so the result is false.
                idx += 2;

                if (idx == len) {
                    return false;
                }

                // 16進数の値
                for (int i = idx; i < exp.length; i++) {
                    if (((exp[i] >= '0') && (exp[i] <= '9'))
                            || ((exp[i] >= 'a') && (exp[i] <= 'f'))
                            || ((exp[i] >= 'A') && (exp[i] <= 'F'))) {
                        continue;
                    }
                    return false;
                }

                return true;
            } else if (Character.isDigit(exp[idx + 1])) {

                // 8進数の値
                for (int i = idx + 1; i < exp.length; i++) {
                    if ((exp[i] < '0') || (exp[i] > '7')) {
                        return false;
                    }
                }

                return true;
            }

        }
        // The loop stops before the last character, which is judged separately below. The extra
        // loop condition lets it also take the last character while a sign is allowed and no digit
        // has been seen.
        len--;

        boolean dotSeen = false;
        boolean nanSeen = false;
        boolean plusMinus = false;
        boolean expSeen = false;
        for (; (idx < len) || (idx < (len + 1)) && plusMinus && !nanSeen; idx++) {
            char chLoop = exp[idx];

            // A digit sets nanSeen and closes the window in which a sign may appear.
            if ((chLoop >= '0') && (chLoop <= '9')) {
                nanSeen = true;
                plusMinus = false;
            } else if (chLoop == '.') {
                if (dotSeen || expSeen) {
                    return false;
                }
                dotSeen = true;
            } else if ((chLoop == 'e') || (chLoop == 'E')) {
                if (expSeen) {
                    return false;
                }
                if (!nanSeen) {
                    return false;
                }

                expSeen = true;
                plusMinus = true;
            } else if ((chLoop == '+') || (chLoop == '-')) {
                if (!plusMinus) {
                    return false;
                }
                plusMinus = false;
                nanSeen = false;
            } else {
                return false;
            }
        }

        // Tests the final character. For "10L", nanSeen is true and there is no dot or exponent,
        // so the result is true. "1.5L" fails because dotSeen is true. "2.5f" passes as a suffix
        // after digits.
        if (idx < exp.length) {

            // 最後の文字の判定
            char chLoop = exp[idx];

            if ((chLoop >= '0') && (chLoop <= '9')) {
                return true;
            }

            if ((chLoop == 'e') || (chLoop == 'E')) {
                return false;
            }

            // A trailing dot passes only if no earlier dot or exponent appeared and a digit came
            // before it: "5." is true, while "." alone and "1e5." are false.
            if (chLoop == '.') {
                if (dotSeen || expSeen) {
                    return false;
                }
                return nanSeen;
            }

            if (plusMinus) {
                return false;
            }

            if ((chLoop == 'l') || (chLoop == 'L')) {
                return nanSeen && !expSeen && !dotSeen;
            }

            return nanSeen && ((chLoop == 'd') || (chLoop == 'D')
                    || (chLoop == 'f') || (chLoop == 'F'));
        }

        // Reached only when the loop has already consumed every character, so the result depends
        // only on the flags.
        return !plusMinus && nanSeen;
    }
}
