package jp.co.valvilio.sdtd.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import network.DebugLog;

/**
 * Singleton wrapper around one SQLite table of queued parameter strings. The constructor opens one
 * shared connection, and every public method uses that connection.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    /** The Constant DATABASE_VERSION. */
    private static final int DATABASE_VERSION = 1;

    /** The Constant TABLE_NAME. */
    private static final String TABLE_NAME = "rakuten_analytics";

    /** The Constant KEY_PARAMS. */
    private static final String KEY_PARAMS = "parameters";

    /** The Constant KEY_ROW_ID. */
    private static final String KEY_ROW_ID = "_id";

    /** The Constant CREATE_TABLE. */
    private static final String CREATE_TABLE = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_NAME).append(" (").append(KEY_ROW_ID)
            .append(" INTEGER PRIMARY KEY, ").append(KEY_PARAMS).append(" VARCHAR").append(");")
            .toString();

    /** The database. */
    private SQLiteDatabase database;

    /** The context. */
    private Context context;

    /** The database name. */
    private String databaseName;

    /** The instance. */
    private static DatabaseHelper instance;

    /**
     * Creates the database if absent.
     */
    private void createDatabaseIfAbsent() {
        // The table is only created when the database file is missing. An existing file is assumed
        // to already hold the table.
        if (context.getDatabasePath(this.databaseName).exists()) {
            if (DebugLog.debugEnabled) {
                Log.d(DatabaseHelper.class.getName(), "Database already exists!");
            }
        } else {
            if (DebugLog.debugEnabled) {
                Log.d(DatabaseHelper.class.getName(), "Creating new database!");
            }
            // This connection is closed straight after creating the table. The lasting connection
            // comes from openConnection.
            this.database = this.context.openOrCreateDatabase(this.databaseName,
                    Context.MODE_PRIVATE, null);
            this.database.execSQL(CREATE_TABLE);
            this.database.close();
        }
    }

    /**
     * Open connection.
     *
     * @throws SQLException
     *             the SQL exception
     */
    private void openConnection() throws SQLException {
        // A failed open is retried exactly once, after closing any previous handle. If the second
        // attempt throws, the exception reaches the caller.
        try {
            this.database = this.getWritableDatabase();
        } catch (SQLException sqlException) {
            if (DebugLog.debugEnabled) {
                Log.e(DatabaseHelper.class.getName(),
                        "SQLException obtained while opening connection! ", sqlException);
            }

            if (this.database != null) {
                this.database.close();
            }

            this.database = this.getWritableDatabase();
        }
        if (DebugLog.debugEnabled) {
            Log.d(DatabaseHelper.class.getName(), "Database connection is now open! ");
        }
    }

    /**
     * Delete methods. This method deletes the record along with the record id.
     *
     * @param recordID
     *            the record id
     */
    public final void deleteRecord(final int recordID) {

        try {
            // A missing id deletes nothing. SQL errors are swallowed, so the caller gets no signal
            // either way.
            this.database.delete(TABLE_NAME, new StringBuilder().append(KEY_ROW_ID).append("=")
                    .append(recordID).toString(), null);
        } catch (SQLException sqlException) {
        }
    }

    /**
     * Returns the id of the first stored record, or -1 if there is none or the query fails.
     */

    public final int getFirstRecordId() {

        int recordID = -1;
        Cursor cursor;
        try {
            // The query has no ORDER BY, so "first" means the first row the cursor returns.
            cursor = this.database.query(TABLE_NAME, null, null, null, null, null, null);
        } catch (SQLException sqlException) {
            return recordID;
        }
        if (cursor.moveToFirst()) {
            // The id is read as text and parsed to an int.
            recordID = Integer.parseInt(cursor
                    .getString(cursor.getColumnIndex(KEY_ROW_ID)));
        }
        cursor.close();
        return recordID;
    }

    /**
     * Gets at most 16 parameters stored in the database, or null if there are none or the query
     * fails.
     */
    public final ArrayList<String> getStoredParameters() {
        ArrayList<String> params = new ArrayList<String>();
        Cursor cursor;
        try {
            cursor = this.database.query(TABLE_NAME, null, null, null, null, null, null);
        } catch (SQLException sqlException) {
            return null;
        }
        String size = "Records Size: " + cursor.getCount();

        if (DebugLog.debugEnabled) {
            Log.d(DatabaseHelper.class.getName(), size);
        }

        // Caps the batch at 16. The cursor starts before row 0 and the loop stops after position
        // 15. For example, 40 stored rows return 16 strings.
        if (cursor.getCount() > 16) {
            while (cursor.moveToNext()) {

                String param = cursor.getString(cursor.getColumnIndex(KEY_PARAMS));

                params.add(param);

                if (cursor.getPosition() >= 15) {
                    break;
                }

            } // end while loop

            cursor.close();
        } else if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                String param = cursor.getString(cursor.getColumnIndex(KEY_PARAMS));

                params.add(param);

            } // end while loop
            cursor.close();
        } else {
            cursor.close();
            // No rows gives null, not an empty list. Callers must handle both null cases.
            return null;
        }
        return params;
    }

    /**
     * This method inserts the parameters as a record in the database. The row_id is
     * auto-generated.
     *
     * @param params
     *            Parameters captured by the SDK which are to be sent to server.
     */
    public final void insertRecord(final String params) {

        // Lock the data base
        synchronized ("dblock") {
            // store all the parameters in content values
            ContentValues values = new ContentValues();
            values.put(KEY_PARAMS, params);

            try {
                this.database.insert(TABLE_NAME, null, values);
            } catch (SQLException sqlException) {
            }

        } // end synchronized

    }

    /**
     * This method returns the total number of records stored in the database. If the returned value
     * is 0 then there is no data in the database.
     *
     * @return rCount Row count. If 0 then no records in database.
     */
    public final int getRecordCount() {
        int rCount = 0;
        Cursor cursor;
        try {
            // The count is taken by loading every row into a cursor. A failed query reports 0, the
            // same as an empty table.
            cursor = this.database.query(TABLE_NAME, null, null, null, null, null, null);
        } catch (SQLException sqlException) {
            return 0;
        }

        rCount = cursor.getCount();

        cursor.close();
        return rCount;
    }

    /**
     * Instance.
     *
     * @param context
     *            the context
     * @return the database helper
     */
    public static DatabaseHelper getInstance(Context context) {

        // Only the first caller's context and staging flag matter. Later calls return the same
        // instance whatever they pass.
        synchronized (DatabaseHelper.class) {
            if (instance == null) {
                String instanceName = AnalyticsConfig.environment.staging ? "database_analytics_stg"
                        : "database_analytics";
                instance = new DatabaseHelper(context, instanceName);
                if (DebugLog.debugEnabled) {
                    Log.d(DatabaseHelper.class.getName(), "new DB object created  " + instance);
                }
            }

        }
        return instance;
    }

    /**
     * Instantiates a new data base helper. Singleton class.
     *
     * @param context
     *            the context
     * @param databasename
     *            the database name
     */
    private DatabaseHelper(Context context, String databasename) {

        super(context, databasename, null, DATABASE_VERSION);
        // Both fields must be set before createDatabaseIfAbsent runs, because it reads them.
        this.context = context;
        this.databaseName = databasename;
        // The table must exist before openConnection. onCreate is empty, so it is never created
        // anywhere else.
        createDatabaseIfAbsent();
        openConnection();
    }

    /**
     * A freshly created file still has version 0, so SQLiteOpenHelper calls this method. It does
     * nothing because the table is already there.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
