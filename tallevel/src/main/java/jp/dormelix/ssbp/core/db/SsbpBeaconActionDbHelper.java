/*
 * Stores beacon action records (beacon id, status, used, created and last-update strings) in one
 * SQLite table and reads them back as TSsbpBeaconAction objects. Callers get the single shared
 * helper from getInstance, and every data method opens the database lazily into the shared db
 * field, runs its statement inside its own transaction, and reports failure by logging and
 * returning an empty list, null or false instead of throwing. Inserts stamp created and updated
 * times, while updates and deletes select rows by beaconId. dropDatabase closes the shared
 * connection and deletes the file so that the next getInstance builds a new helper.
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

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;

public class SsbpBeaconActionDbHelper extends SQLiteOpenHelper {
    private static final String TAG = SsbpBeaconActionDbHelper.class.getSimpleName() + " - ";

    /**
     * Opened on first use by whichever data method runs first, then reused by all later calls
     * until dropDatabase closes it; the synchronized methods keep two threads of the same helper
     * from using or replacing it at once.
     */
    public SQLiteDatabase db = null;

    // テーブル名
    private static final String TABLE_NAME = "t_beacon_action";
    // カラム (テーブル列名)
    private static final String COL_ID = "_id";
    private static final String COL_BEACON_ID = "beaconId";
    private static final String COL_STATUS = "status";
    private static final String COL_USED = "used_date";
    private static final String COL_CREATED = "created_date";
    private static final String COL_UPDATED = "last_update";

    /**
     * Raising this value makes the framework call onUpgrade, which changes nothing in the stored
     * table, so only new installs see a changed schema.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "ssbp_beacon_action.db";
    /**
     * The seven pieces join in onCreate into: create table t_beacon_action (_id integer primary
     * key autoincrement not null, beaconId text not null, status integer not null, used_date text,
     * created_date text, last_update text); beaconId has no unique constraint.
     */
    private static final String SQL_CREATE1 = "create table " + TABLE_NAME;
    private static final String SQL_CREATE2 = " (" + COL_ID + " integer primary key autoincrement not null, ";
    private static final String SQL_CREATE3 = COL_BEACON_ID + " text not null, ";
    private static final String SQL_CREATE4 = COL_STATUS + " integer not null, ";
    private static final String SQL_CREATE5 = COL_USED + " text, ";
    private static final String SQL_CREATE6 = COL_CREATED + " text, ";
    private static final String SQL_CREATE7 = COL_UPDATED + " text);";

    // インスタンス
    private static SsbpBeaconActionDbHelper instance = null;

    /**
     * SsbpBeaconActionDbHelper インスタンスの取得
     */
    public static synchronized SsbpBeaconActionDbHelper getInstance(Context context) {
        // Guarded by the class lock, so concurrent first calls still build one helper; the context
        // passed on later calls is ignored until dropDatabase clears instance.
        if (instance == null) {
            instance = new SsbpBeaconActionDbHelper(context);
        }
        return instance;
    }

    /**
     * SsbpBeaconActionDbHelper
     */
    private SsbpBeaconActionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; a failure here is logged and
        // swallowed, so later queries on the missing table fail inside their own try blocks.
        String sql = SQL_CREATE1 + SQL_CREATE2 + SQL_CREATE3 + SQL_CREATE4 + SQL_CREATE5 + SQL_CREATE6 + SQL_CREATE7;
        LogUtil.rawE(TAG, "DatabaseHelper.onCreate() SQL = " + sql, null);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * データベース削除
     */
    public synchronized void dropDatabase(Context context) {
        try {
            // The shared connection is closed first so the file is not deleted while this helper
            // still holds it open.
            if (db != null) {
                db.close();
                db = null;
            }
            boolean result = SQLiteDatabase.deleteDatabase(context.getDatabasePath(DATABASE_NAME));
            // Only a successful delete clears the singleton, so getInstance then creates a fresh
            // helper that recreates the table through onCreate; on failure the old helper stays in
            // use.
            if (result) {
                instance = null;
            }

        } catch (Exception e) {
        }
    }

    // ------------------- SELECT -----------------------------------------------------------

    /**
     * 全てのレコードを返す
     *
     * @return TSsbpBeaconAction List
     */
    public synchronized List<TSsbpBeaconAction> getAll() {
        Cursor cursor = null;
        List<TSsbpBeaconAction> list = new ArrayList<TSsbpBeaconAction>();
        try {
            // An open failure returns the still-empty list, so callers cannot tell a broken
            // database from an empty table.
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return list;
        }
        try {
            db.beginTransaction();
            // Rows come back ordered by _id, which with autoincrement is insertion order.
            cursor = db.query(TABLE_NAME, null, null, null, null, null, COL_ID);
            db.setTransactionSuccessful();
            // The cursor is read before endTransaction runs in the finally block, so all rows are
            // copied inside the transaction.
            readCursors(cursor, list);

        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * beaconIdでレコード検索
     *
     * @return TSsbpBeaconAction
     */
    public synchronized TSsbpBeaconAction findByBeaconID(String beaconIdKey) {
        Cursor cursor = null;
        TSsbpBeaconAction bean = null;
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return null;
        }
        try {
            String selection = COL_BEACON_ID + " = ?";
            String[] selectionArgs = new String[]{beaconIdKey};
            db.beginTransaction();
            // No order is given, so when several rows share this beaconId the one returned is
            // whichever the cursor yields first.
            cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
            db.setTransactionSuccessful();
            bean = readCursor(cursor);
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    // ------------------- INSERT -----------------------------------------------------------

    /**
     * レコードへの追加
     *
     * @return boolean 成功/失敗
     */
    public synchronized boolean add(TSsbpBeaconAction estimote) {
        if (estimote == null) {
            return false;
        }
        // created and updated are written onto the caller's object as well as into the row, and
        // both get the same string for the current time.
        String strDate = SSBPUtility.makeUTCDateTimeToString(new Date());
        estimote.created = strDate;
        estimote.updated = strDate;

        // For these five columns the built statement is INSERT INTO t_beacon_action (beaconId,
        // status, used_date, created_date, last_update) VALUES (?, ?, ?, ?, ?).
        List<String> columns = Arrays.asList(COL_BEACON_ID, COL_STATUS,
                COL_USED, COL_CREATED, COL_UPDATED);

        String sqlColumns = " (" + TextUtils.join(", ", columns) + ")";

        List<String> sub = new ArrayList<String>();
        for (int index = 0; index < columns.size(); index++) {
            sub.add("?");
        }

        String sqlValues = " VALUES (" + TextUtils.join(", ", sub) + ")";

        String sql = "INSERT INTO " + TABLE_NAME + sqlColumns + sqlValues;

        // sql is already built, so clearing the placeholder list does not change it.
        sub.clear();
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }

        SQLiteStatement stmt = null;

        try {
            db.beginTransaction();
            stmt = db.compileStatement(sql);

            // Bind indexes 1 to 5 follow the order of columns above, so reordering that list means
            // reordering these calls. bindString rejects null, so beaconId, created and updated
            // must be non-null or the insert fails and add returns false; a null used is bound as NULL.
            stmt.bindString(1, estimote.beaconId);
            stmt.bindLong(2, estimote.status);
            if (estimote.used == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, estimote.used);
            }
            stmt.bindString(4, estimote.created);
            stmt.bindString(5, estimote.updated);

            // The new row id returned here is not stored back on estimote, so its _id keeps
            // whatever value it had.
            stmt.executeInsert();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        } finally {
            db.endTransaction();
            if (stmt != null) {
                stmt.close();
            }
        }

        return true;
    }

    // ------------------- UPDATE -----------------------------------------------------------

    /**
     * レコードの更新
     *
     * @return boolean 成功/失敗
     */
    public synchronized boolean update(TSsbpBeaconAction beaconAction) {
        if (beaconAction == null) {
            return false;
        }
        // Only status, used and last_update are written; created and _id stay as stored.
        String strDate = SSBPUtility.makeUTCDateTimeToString(new Date());
        String selection = COL_BEACON_ID + " = ?";
        String[] selectionArgs = new String[]{beaconAction.beaconId};

        ContentValues values = new ContentValues();
        values.put(COL_STATUS, beaconAction.status);
        // A null used is stored as NULL, clearing any earlier value.
        values.put(COL_USED, beaconAction.used);
        values.put(COL_UPDATED, strDate);

        try {
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }
        try {
            db.beginTransaction();
            // Every row with this beaconId is changed, and true is returned even when no row
            // matched because the affected count is not checked.
            db.update(TABLE_NAME, values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    // ------------------- DELETE -----------------------------------------------------------

    /**
     * 一件削除
     *
     * @return boolean 成功/失敗
     */
    public synchronized boolean remove(String beaconId) {
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }
        try {
            db.beginTransaction();
            // Deletes every row with this beaconId and returns true even if none existed.
            db.delete(TABLE_NAME, "beaconId = ?", new String[]{beaconId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * 全データ削除
     *
     * @return boolean 成功/失敗
     */
    public synchronized boolean removeAll() {
        try {
            if (db == null) {
                db = getWritableDatabase();
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        }
        try {
            db.beginTransaction();
            // Empties the table but keeps it and the file, so unlike dropDatabase the helper and
            // connection stay usable.
            db.delete(TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.rawE(TAG, "", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    // ------------------- その他 -----------------------------------------------------------

    /**
     * Cursor からの 一覧データ生成
     *
     * @param cursor 読み込む Cursor
     * @param list   結果の追加先
     */
    private void readCursors(Cursor cursor, final List<TSsbpBeaconAction> list) {
        if (cursor == null) {
            return;
        }
        LogUtil.rawE(TAG, "readCursors getCount = " + cursor.getCount(), null);
        // An empty result leaves the list unchanged rather than adding anything.
        if (cursor.getCount() < 1) {
            return;
        }

        // Rows are read only when the _id column is present; the other columns are optional and
        // keep their object defaults when absent.
        int index_id = cursor.getColumnIndex(COL_ID);
        if (index_id < 0) {
            return;
        }
        int index_beaconId = cursor.getColumnIndex(COL_BEACON_ID);
        int index_status = cursor.getColumnIndex(COL_STATUS);
        int index_used = cursor.getColumnIndex(COL_USED);
        int index_created = cursor.getColumnIndex(COL_CREATED);
        int index_updated = cursor.getColumnIndex(COL_UPDATED);

        while (cursor.moveToNext()) {
            try {
                TSsbpBeaconAction estimote = new TSsbpBeaconAction();
                estimote._id = cursor.getInt(index_id);

                if (index_beaconId >= 0) {
                    estimote.beaconId = cursor.getString(index_beaconId);
                }
                if (index_status >= 0) {
                    estimote.status = cursor.getInt(index_status);
                }
                if (index_used >= 0) {
                    estimote.used = cursor.getString(index_used);
                }
                if (index_created >= 0) {
                    estimote.created = cursor.getString(index_created);
                }
                if (index_updated >= 0) {
                    estimote.updated = cursor.getString(index_updated);
                }
                list.add(estimote);
            } catch (Exception e) {
                LogUtil.rawE(TAG, "", e);
            }
        }
    }

    /**
     * データ取得(一件)
     */
    private TSsbpBeaconAction readCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() < 1) {
            return null;
        }

        // Returns null for a null or empty cursor, or when _id is missing.
        TSsbpBeaconAction beaconAction = new TSsbpBeaconAction();

        int index_id = cursor.getColumnIndex(COL_ID);
        if (index_id < 0) {
            return null;
        }
        int index_beaconId = cursor.getColumnIndex(COL_BEACON_ID);
        int index_status = cursor.getColumnIndex(COL_STATUS);
        int index_used = cursor.getColumnIndex(COL_USED);
        int index_created = cursor.getColumnIndex(COL_CREATED);
        int index_updated = cursor.getColumnIndex(COL_UPDATED);
        // The loop returns after the first row that reads without error; a failing row is logged
        // and the next one is tried, and null is returned if none succeed.
        while (cursor.moveToNext()) {
            try {
                beaconAction._id = cursor.getInt(index_id);

                if (index_beaconId >= 0) {
                    beaconAction.beaconId = cursor.getString(index_beaconId);
                }
                if (index_status >= 0) {
                    beaconAction.status = cursor.getInt(index_status);
                }
                if (index_used >= 0) {
                    beaconAction.used = cursor.getString(index_used);
                }
                if (index_created >= 0) {
                    beaconAction.created = cursor.getString(index_created);
                }
                if (index_updated >= 0) {
                    beaconAction.updated = cursor.getString(index_updated);
                }
                return beaconAction;
            } catch (Exception e) {
                LogUtil.rawE(TAG, "", e);
            }
        }
        return null;
    }
}
