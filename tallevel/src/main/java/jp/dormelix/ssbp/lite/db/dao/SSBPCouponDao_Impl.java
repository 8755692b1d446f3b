/*
 * Implements the coupon DAO over Room. The constructor prepares one insert adapter, one update
 * adapter and six reusable write statements, and every write runs inside a transaction on the
 * owning database. Insert and update share bindCoupon for the 17 column values, and the update
 * binds the id once more for its WHERE clause. Reads wrap a RoomSQLiteQuery either as an RxJava
 * Single, which runs on subscription, or as LiveData that the invalidation tracker re-runs when a
 * watched table changes.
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

import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.lite.db.CouponCreativeConverter;
import jp.dormelix.ssbp.lite.db.DateConverter;

/**
 * Room DAO for the coupon table, in the form of the other two DAO implementations. Every query
 * reads all 17 columns of SSBPDatabase_Impl's coupon table through one cursor reader.
 */
@SuppressWarnings("unchecked")
public final class SSBPCouponDao_Impl implements SSBPCouponDao {
  /**
   * Owning database: every adapter and statement here is tied to it, and each write brackets its
   * work with its beginTransaction and endTransaction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SSBPCoupon> __insertionAdapterOfSSBPCoupon;

  /**
   * Converts Date values to and from the long stored in a column, wherever a date is bound or read
   * in this class.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Turns the creative object into the string kept in the creative column, and back again in
   * readCoupons.
   */
  private final CouponCreativeConverter __couponCreativeConverter = new CouponCreativeConverter();

  private final EntityDeletionOrUpdateAdapter<SSBPCoupon> __updateAdapterOfSSBPCoupon;

  /**
   * Each SharedSQLiteStatement keeps a compiled statement that acquire() hands out. The release()
   * in each write method's finally returns it for reuse even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsedCoupon;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNewCoupon;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteCoupon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCoupon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEndNewDateCoupon;

  public SSBPCouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE: a coupon already stored gives -1, and the repository then updates it.
    this.__insertionAdapterOfSSBPCoupon = new EntityInsertionAdapter<SSBPCoupon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `coupon` (`coupon_id`,`coupon_name`,`category_id`,`type`,`star_at`,`end_at`,`update_at`,`creative`,`isFavorite`,`used`,`created_date`,`beacon_created_date`,`favorite_check_date`,`new_coupon`,`end_new_date`,`isDeleted`,`delete_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPCoupon value) {
        bindCoupon(stmt, value);
      }
    };
    // The SET list rewrites all 17 columns, coupon_id included, and position 18 binds the same id
    // for the WHERE clause, so the key itself stays unchanged. A coupon with no stored row changes
    // nothing.
    this.__updateAdapterOfSSBPCoupon = new EntityDeletionOrUpdateAdapter<SSBPCoupon>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `coupon` SET `coupon_id` = ?,`coupon_name` = ?,`category_id` = ?,`type` = ?,`star_at` = ?,`end_at` = ?,`update_at` = ?,`creative` = ?,`isFavorite` = ?,`used` = ?,`created_date` = ?,`beacon_created_date` = ?,`favorite_check_date` = ?,`new_coupon` = ?,`end_new_date` = ?,`isDeleted` = ?,`delete_date` = ? WHERE `coupon_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPCoupon value) {
        bindCoupon(stmt, value);
        if (value.getCouponId() == null) {
          // A null id binds NULL, and "coupon_id = NULL" is never true in SQL, so no row is
          // updated.
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCouponId());
        }
      }
    };
    // Each statement below sets one or two columns of the rows with a given coupon_id and leaves
    // the rest of each row as it is; only deleteAllCoupon's statement has no WHERE clause.
    this.__preparedStmtOfUpdateUsedCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coupon SET used = ? WHERE coupon_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNewCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coupon SET new_coupon = ? WHERE coupon_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coupon SET isFavorite = ?, favorite_check_date = ? WHERE coupon_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coupon";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coupon WHERE coupon_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEndNewDateCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coupon SET end_new_date = ? WHERE coupon_id = ?";
        return _query;
      }
    };
  }

  /**
   * Binds positions 1 to 17 in the column order shared by the INSERT and UPDATE text. A new column
   * needs both queries and this method extended, and it moves the update's WHERE slot up from 18.
   */
  private void bindCoupon(SupportSQLiteStatement stmt, SSBPCoupon value) {
    if (value.getCouponId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCouponId());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    stmt.bindLong(3, value.getCategoryId());
    stmt.bindLong(4, value.getType());
    if (value.getStartAt() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getStartAt());
    }
    if (value.getEndAt() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getEndAt());
    }
    if (value.getUpdatedAt() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getUpdatedAt());
    }
    // The converter's result is bound as text; if it returns null, the column stores NULL.
    final String _tmpCreative = __couponCreativeConverter.fromSSBPCouponCreative(value.getCreative());
    if (_tmpCreative == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmpCreative);
    }
    // Three-state flag: TRUE is stored as 1, FALSE as 0 and null as NULL, which readCoupons turns
    // back into TRUE, FALSE and null.
    final Integer _tmpFavorite = value.getFavorite() == null ? null : (value.getFavorite() ? 1 : 0);
    if (_tmpFavorite == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, _tmpFavorite);
    }
    stmt.bindLong(10, value.getUsed());
    // Each of the five date columns is stored as the converter's long value, and a null Date stays
    // NULL.
    if (value.getCreatedDate() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, __dateConverter.fromDate(value.getCreatedDate()));
    }
    if (value.getBeaconCreatedDate() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, __dateConverter.fromDate(value.getBeaconCreatedDate()));
    }
    if (value.getFavoriteCheckDate() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, __dateConverter.fromDate(value.getFavoriteCheckDate()));
    }
    stmt.bindLong(14, value.getNewCoupon());
    if (value.getEndNewDate() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, __dateConverter.fromDate(value.getEndNewDate()));
    }
    // The queries treat 1 as deleted and 0 as active. A row with any other value, for example 2,
    // appears in neither getCouponDeleted nor the isDeleted = 0 reads.
    stmt.bindLong(16, value.getIsDeleted());
    if (value.getDeletedDate() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindLong(17, __dateConverter.fromDate(value.getDeletedDate()));
    }
  }

  /**
   * Returns the new rowid. setTransactionSuccessful runs only if the insert did not throw, so an
   * exception makes endTransaction roll the insert back.
   */
  @Override
  public long insertCoupon(final SSBPCoupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSSBPCoupon.insertAndReturnId(coupon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoupon(final SSBPCoupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the UPDATE, but its count of changed rows is discarded, so a caller cannot
      // tell whether any row matched.
      __updateAdapterOfSSBPCoupon.handle(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsedCoupon(final String couponId, final int used) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The statement is released after
    // endTransaction in finally, and each of the write methods below follows the same order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsedCoupon.acquire();
    _stmt.bindLong(1, used);
    if (couponId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, couponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsedCoupon.release(_stmt);
    }
  }

  @Override
  public void updateNewCoupon(final String couponId, final int newCoupon) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewCoupon.acquire();
    _stmt.bindLong(1, newCoupon);
    if (couponId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, couponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNewCoupon.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteCoupon(final String couponId, final Boolean isFavorite, final Date favoriteCheckDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteCoupon.acquire();
    // Passing null stores NULL, which the isFavorite = 1 filter in getFavoriteCouponLiveData
    // excludes just as it excludes 0.
    if (isFavorite == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, isFavorite ? 1 : 0);
    }
    if (favoriteCheckDate == null) {
      _stmt.bindNull(2);
    } else {
      // This date sets where the coupon sorts in the favorites list, newest check first.
      _stmt.bindLong(2, __dateConverter.fromDate(favoriteCheckDate));
    }
    if (couponId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, couponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavoriteCoupon.release(_stmt);
    }
  }

  @Override
  public void deleteAllCoupon() {
    __db.assertNotSuspendingTransaction();
    // Removes every row, including rows marked deleted with isDeleted = 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCoupon.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCoupon.release(_stmt);
    }
  }

  @Override
  public void deleteByUserId(final String couponId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    if (couponId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, couponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public void updateEndNewDateCoupon(final String couponId, final Date endNewDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndNewDateCoupon.acquire();
    // A null date clears end_new_date to NULL.
    if (endNewDate == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, __dateConverter.fromDate(endNewDate));
    }
    if (couponId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, couponId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEndNewDateCoupon.release(_stmt);
    }
  }

  @Override
  public Single<List<SSBPCoupon>> getCoupon() {
    // Includes rows marked deleted, unlike getCouponLiveData. In SQLite, NULL sorts lowest, so
    // with DESC, coupons without a created_date come last.
    final String _sql = "SELECT * FROM coupon ORDER BY created_date DESC";
    // There are no bind slots. The query runs each time the Single is subscribed, and an empty
    // table gives an empty list, not an error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      // Returns the query to Room's pool only when the garbage collector finalizes this callable,
      // so repeated subscriptions reuse the same query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SSBPCoupon>> getCouponDeleted() {
    // Only rows flagged 1 are returned, with no ordering clause, so their order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM coupon WHERE isDeleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SSBPCoupon>> getCouponTypeBeacon(final String couponId) {
    // Returns an empty list when the id is absent or its row is flagged deleted. The id is bound
    // now, so every subscription asks for the same coupon.
    final String _sql = "SELECT * FROM coupon WHERE coupon_id = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (couponId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, couponId);
    }
    return RxRoom.createSingle(new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SSBPCoupon>> getCouponLiveData() {
    final String _sql = "SELECT * FROM coupon WHERE isDeleted = 0 ORDER BY created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs this query while the LiveData is observed and the coupon table changes;
    // false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon"}, false, new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SSBPCoupon>> getBeaconCouponLiveData() {
    // Keeps only active coupons whose id appears in beacon_coupon, newest beacon_created_date
    // first.
    final String _sql = "SELECT * FROM coupon WHERE isDeleted = 0 AND coupon_id IN (SELECT beacon_coupon_id FROM beacon_coupon) ORDER BY beacon_created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so adding or removing a beacon_coupon row also causes a fresh
    // emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon","beacon_coupon"}, false, new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SSBPCoupon>> getFavoriteCouponLiveData() {
    // Rows with isFavorite NULL or 0 are left out, and the most recently checked favorite comes
    // first.
    final String _sql = "SELECT * FROM coupon WHERE isDeleted = 0 AND isFavorite = 1 ORDER BY favorite_check_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon"}, false, new Callable<List<SSBPCoupon>>() {
      @Override
      public List<SSBPCoupon> call() throws Exception {
        return readCoupons(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SSBPCoupon> getCoupon(final String couponId) {
    final String _sql = "SELECT * FROM coupon WHERE coupon_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (couponId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, couponId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon"}, false, new Callable<SSBPCoupon>() {
      @Override
      public SSBPCoupon call() throws Exception {
        // Rows marked deleted are still returned; the LiveData emits null once no row has this id,
        // for example after deleteByUserId.
        final List<SSBPCoupon> _result = readCoupons(DBUtil.query(__db, _statement, false, null));
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Column indexes are looked up by name once, then reused for every row. Because the cursor is
   * closed in finally, callers must not use it afterwards.
   */
  private List<SSBPCoupon> readCoupons(final Cursor _cursor) {
    try {
      final int _iCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _iName = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_name");
      final int _iCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _iType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _iStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "star_at");
      final int _iEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _iUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _iCreative = CursorUtil.getColumnIndexOrThrow(_cursor, "creative");
      final int _iFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _iUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "used");
      final int _iCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _iBeaconCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_created_date");
      final int _iFavoriteCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_check_date");
      final int _iNewCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "new_coupon");
      final int _iEndNewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_new_date");
      final int _iIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _iDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      // A fresh cursor sits before its first row, so moveToNext visits every row exactly once.
      final List<SSBPCoupon> _result = new ArrayList<SSBPCoupon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SSBPCoupon _item = new SSBPCoupon();
        _item.setCouponId(_cursor.isNull(_iCouponId) ? null : _cursor.getString(_iCouponId));
        _item.setName(_cursor.isNull(_iName) ? null : _cursor.getString(_iName));
        // Integer columns are read with getInt and have no null branch, unlike the text and date
        // columns.
        _item.setCategoryId(_cursor.getInt(_iCategoryId));
        _item.setType(_cursor.getInt(_iType));
        _item.setStartAt(_cursor.isNull(_iStartAt) ? null : _cursor.getString(_iStartAt));
        _item.setEndAt(_cursor.isNull(_iEndAt) ? null : _cursor.getString(_iEndAt));
        _item.setUpdatedAt(_cursor.isNull(_iUpdatedAt) ? null : _cursor.getString(_iUpdatedAt));
        _item.setCreative(_cursor.isNull(_iCreative) ? null : __couponCreativeConverter.toSSBPCouponCreative(_cursor.getString(_iCreative)));
        // Any nonzero value becomes TRUE: stored 1 gives TRUE, 0 gives FALSE and NULL gives null.
        _item.setFavorite(_cursor.isNull(_iFavorite) ? null : _cursor.getInt(_iFavorite) != 0);
        _item.setUsed(_cursor.getInt(_iUsed));
        _item.setCreatedDate(_cursor.isNull(_iCreatedDate) ? null : __dateConverter.toDate(_cursor.getLong(_iCreatedDate)));
        _item.setBeaconCreatedDate(_cursor.isNull(_iBeaconCreatedDate) ? null : __dateConverter.toDate(_cursor.getLong(_iBeaconCreatedDate)));
        _item.setFavoriteCheckDate(_cursor.isNull(_iFavoriteCheckDate) ? null : __dateConverter.toDate(_cursor.getLong(_iFavoriteCheckDate)));
        _item.setNewCoupon(_cursor.getInt(_iNewCoupon));
        _item.setEndNewDate(_cursor.isNull(_iEndNewDate) ? null : __dateConverter.toDate(_cursor.getLong(_iEndNewDate)));
        _item.setIsDeleted(_cursor.getInt(_iIsDeleted));
        _item.setDeletedDate(_cursor.isNull(_iDeletedDate) ? null : __dateConverter.toDate(_cursor.getLong(_iDeletedDate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists no converter classes; this class creates its own DateConverter and
   * CouponCreativeConverter in its fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
