/*
 * Stores SSBPBeaconCoupon rows in the beacon_coupon table and reads them back. The constructor
 * builds one insert adapter, one whole-row update adapter and two shared single-column statements,
 * and every write method reuses them. Writes run on the calling thread inside a transaction. The
 * three reads only prepare a query; they hand back a LiveData or Single whose Callable maps the
 * cursor to objects when it runs. created_date travels through DateConverter as a long in both
 * directions.
 */
package jp.dormelix.ssbp.lite.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.lite.db.DateConverter;

/**
 * Each instance is tied to one RoomDatabase, and every statement it prepares is compiled against
 * that database.
 */
@SuppressWarnings("unchecked")
public final class SSBPBeaconCouponDao_Impl implements SSBPBeaconCouponDao {
  /**
   * Every transaction, statement and query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a table constraint is skipped rather than raising
   * an error; insertAndReturnId then reports -1.
   */
  private final EntityInsertionAdapter<SSBPBeaconCoupon> __insertionAdapterOfSSBPBeaconCoupon;

  /**
   * Converts Date to a long when binding created_date, and the long back to a Date when reading
   * the column.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<SSBPBeaconCoupon> __updateAdapterOfSSBPBeaconCoupon;

  /**
   * A shared statement is compiled once and reused, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBeaconInsertDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBeaconById;

  public SSBPBeaconCouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the query fixes the bind indices: 1 is the id, 2 is created_date and 3 is
    // logCouponSendId.
    this.__insertionAdapterOfSSBPBeaconCoupon = new EntityInsertionAdapter<SSBPBeaconCoupon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `beacon_coupon` (`beacon_coupon_id`,`created_date`,`logCouponSendId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPBeaconCoupon value) {
        // A null id is bound as SQL NULL through bindNull, because Android's bindString rejects a
        // null value.
        if (value.getBeaconCouponId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBeaconCouponId());
        }
        // created_date has no null branch and is always bound as whatever long the converter
        // returns.
        stmt.bindLong(2, __dateConverter.fromDate(value.getCreatedDate()));
        if (value.getLogCouponSendId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogCouponSendId());
        }
      }
    };
    // The id serves both as the new value (index 1) and as the WHERE key (index 4), so the update
    // rewrites the matching row's id to itself. If no row has that id, nothing changes.
    this.__updateAdapterOfSSBPBeaconCoupon = new EntityDeletionOrUpdateAdapter<SSBPBeaconCoupon>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `beacon_coupon` SET `beacon_coupon_id` = ?,`created_date` = ?,`logCouponSendId` = ? WHERE `beacon_coupon_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPBeaconCoupon value) {
        if (value.getBeaconCouponId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBeaconCouponId());
        }
        stmt.bindLong(2, __dateConverter.fromDate(value.getCreatedDate()));
        if (value.getLogCouponSendId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogCouponSendId());
        }
        // Index 4 is the WHERE key and must match the id bound at index 1.
        if (value.getBeaconCouponId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeaconCouponId());
        }
      }
    };
    // Changes only created_date and leaves logCouponSendId untouched.
    this.__preparedStmtOfUpdateBeaconInsertDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE beacon_coupon SET  created_date = ? WHERE beacon_coupon_id = ?";
        return _query;
      }
    };
    // In SQL, `= NULL` matches nothing, so deleting with a null id removes no row.
    this.__preparedStmtOfDeleteBeaconById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from beacon_coupon WHERE beacon_coupon_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the new rowid, or -1 when the insert was ignored. SSBPBeaconCouponRepositoryImpl
   * treats -1 as a cue to update instead.
   */
  @Override
  public long insertBeaconCoupon(final SSBPBeaconCoupon beaconCoupon) {
    // Room's guard that this blocking write is not being called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSSBPBeaconCoupon.insertAndReturnId(beaconCoupon);
      // If setTransactionSuccessful is not reached because of an exception, endTransaction rolls
      // the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBeaconCoupon(final SSBPBeaconCoupon beaconCoupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the coupon and runs the UPDATE; the count of changed rows is discarded.
      __updateAdapterOfSSBPBeaconCoupon.handle(beaconCoupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBeaconInsertDate(final String couponId, final Date insertArrivalDate) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released only in the
    // finally block, so it is returned to the pool even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBeaconInsertDate.acquire();
    _stmt.bindLong(1, __dateConverter.fromDate(insertArrivalDate));
    if (couponId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, couponId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so a missing id is indistinguishable from a successful
      // update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, and only then may another caller reuse the statement.
      __preparedStmtOfUpdateBeaconInsertDate.release(_stmt);
    }
  }

  @Override
  public void deleteBeaconById(final String beaconCouponId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeaconById.acquire();
    if (beaconCouponId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, beaconCouponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBeaconById.release(_stmt);
    }
  }

  /**
   * Sorts newest first by the stored long, so the most recently dated row is at index 0.
   */
  @Override
  public LiveData<List<SSBPBeaconCoupon>> getBeaconCouponLiveData() {
    final String _sql = "SELECT * FROM beacon_coupon ORDER BY created_date  DESC";
    // The pooled query has zero arguments. Every rerun of the Callable reuses it, and finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the beacon_coupon table and reruns the Callable after each change while the
    // LiveData is observed. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"beacon_coupon"}, false, new Callable<List<SSBPBeaconCoupon>>() {
      @Override
      public List<SSBPBeaconCoupon> call() throws Exception {
        // The query runs without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run; a missing column throws before any
          // row is read.
          final int _cursorIndexOfBeaconCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_coupon_id");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfLogCouponSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCouponSendId");
          // The list is presized to the row count, and an empty table yields an empty list.
          final List<SSBPBeaconCoupon> _result = new ArrayList<SSBPBeaconCoupon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPBeaconCoupon _item;
            _item = new SSBPBeaconCoupon();
            final String _tmpBeaconCouponId;
            if (_cursor.isNull(_cursorIndexOfBeaconCouponId)) {
              _tmpBeaconCouponId = null;
            } else {
              _tmpBeaconCouponId = _cursor.getString(_cursorIndexOfBeaconCouponId);
            }
            _item.setBeaconCouponId(_tmpBeaconCouponId);
            final long _tmp;
            // created_date is read without the null check that guards the two string columns.
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item.setCreatedDate(__dateConverter.toDate(_tmp));
            final String _tmpLogCouponSendId;
            if (_cursor.isNull(_cursorIndexOfLogCouponSendId)) {
              _tmpLogCouponSendId = null;
            } else {
              _tmpLogCouponSendId = _cursor.getString(_cursorIndexOfLogCouponSendId);
            }
            _item.setLogCouponSendId(_tmpLogCouponSendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is finalized, because later reruns
      // still need it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same query and mapping as the LiveData version, but produces a one-time result when
   * the Single is subscribed.
   */
  @Override
  public Single<List<SSBPBeaconCoupon>> getBeaconCoupon() {
    final String _sql = "SELECT * FROM beacon_coupon ORDER BY created_date  DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the Callable at subscription time on whatever scheduler the subscriber supplies.
    return RxRoom.createSingle(new Callable<List<SSBPBeaconCoupon>>() {
      @Override
      public List<SSBPBeaconCoupon> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBeaconCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_coupon_id");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfLogCouponSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCouponSendId");
          final List<SSBPBeaconCoupon> _result = new ArrayList<SSBPBeaconCoupon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPBeaconCoupon _item;
            _item = new SSBPBeaconCoupon();
            final String _tmpBeaconCouponId;
            if (_cursor.isNull(_cursorIndexOfBeaconCouponId)) {
              _tmpBeaconCouponId = null;
            } else {
              _tmpBeaconCouponId = _cursor.getString(_cursorIndexOfBeaconCouponId);
            }
            _item.setBeaconCouponId(_tmpBeaconCouponId);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item.setCreatedDate(__dateConverter.toDate(_tmp));
            final String _tmpLogCouponSendId;
            if (_cursor.isNull(_cursorIndexOfLogCouponSendId)) {
              _tmpLogCouponSendId = null;
            } else {
              _tmpLogCouponSendId = _cursor.getString(_cursorIndexOfLogCouponSendId);
            }
            _item.setLogCouponSendId(_tmpLogCouponSendId);
            _result.add(_item);
          }
          // Returns an empty list, not an error, when no rows exist.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a list rather than a single item, so an unknown id yields an empty list.
   */
  @Override
  public Single<List<SSBPBeaconCoupon>> getBeaconCouponById(final String beaconCouponId) {
    final String _sql = "SELECT * FROM beacon_coupon WHERE beacon_coupon_id = ? ORDER BY created_date  DESC";
    // One argument slot is reserved for the id bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here, so every subscription to the returned Single queries the same
    // id.
    if (beaconCouponId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, beaconCouponId);
    }
    return RxRoom.createSingle(new Callable<List<SSBPBeaconCoupon>>() {
      @Override
      public List<SSBPBeaconCoupon> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBeaconCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_coupon_id");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfLogCouponSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCouponSendId");
          final List<SSBPBeaconCoupon> _result = new ArrayList<SSBPBeaconCoupon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPBeaconCoupon _item;
            _item = new SSBPBeaconCoupon();
            final String _tmpBeaconCouponId;
            if (_cursor.isNull(_cursorIndexOfBeaconCouponId)) {
              _tmpBeaconCouponId = null;
            } else {
              _tmpBeaconCouponId = _cursor.getString(_cursorIndexOfBeaconCouponId);
            }
            _item.setBeaconCouponId(_tmpBeaconCouponId);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item.setCreatedDate(__dateConverter.toDate(_tmp));
            final String _tmpLogCouponSendId;
            if (_cursor.isNull(_cursorIndexOfLogCouponSendId)) {
              _tmpLogCouponSendId = null;
            } else {
              _tmpLogCouponSendId = _cursor.getString(_cursorIndexOfLogCouponSendId);
            }
            _item.setLogCouponSendId(_tmpLogCouponSendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room finds no type converters to register for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
