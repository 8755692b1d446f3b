/*
 * Stores and reads offer records in the `offer` SQLite table through Room, converting between
 * SSBPOffer or SSBPOfferUpdate objects and table rows. Writes go through adapters and shared
 * statements built once in the constructor; each write runs inside its own transaction on the
 * shared RoomDatabase. Reads rebuild every column of each row into a fresh SSBPOffer, either once
 * through an RxJava Single or repeatedly through LiveData that re-queries whenever the `offer`
 * table changes. Dates are stored as longs through one shared DateConverter, and the nullable
 * favorite flag is stored as NULL, 0 or 1.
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
import java.util.List;
import java.util.concurrent.Callable;

import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.db.DateConverter;
import jp.dormelix.ssbp.lite.db.entity.SSBPOfferUpdate;

/**
 * Room implementation of SSBPOfferDao; every public method here overrides a method declared on
 * that interface.
 */
public final class SSBPOfferDao_Impl implements SSBPOfferDao {
  /**
   * Database that every method uses for transactions, raw queries and the invalidation tracker
   * behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter that binds all eleven columns of an SSBPOffer; built once and reused by both
   * insertOffers and insertOffer.
   */
  private final EntityInsertionAdapter<SSBPOffer> __insertionAdapterOfSSBPOffer;

  /**
   * Update adapter that writes only the seven descriptive columns from an SSBPOfferUpdate, leaving
   * used, isFavorite and both log ids untouched.
   */
  private final EntityDeletionOrUpdateAdapter<SSBPOfferUpdate> __updateAdapterOfSSBPOfferUpdateAsSSBPOffer;

  /**
   * Shared statement for updateUsedOffer; acquire and release let one compiled UPDATE be reused
   * across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsedOffer;

  /**
   * Shared statement for updateFavoriteOffer, handled the same way as the used-flag statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteOffer;

  /**
   * Single converter instance used by both binding adapters and all four readers, so written and
   * read dates follow the same long encoding.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Only builds the adapters and statements; each SQL string is supplied through createQuery when
   * Room first needs to compile that statement.
   */
  public SSBPOfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSSBPOffer = new EntityInsertionAdapter<SSBPOffer>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means that a row hitting a uniqueness conflict is skipped without an error, so
        // the existing row keeps its values, including used and isFavorite. The eleven
        // placeholders follow the column order here, and bind below must fill positions 1 to 11 in
        // the same order.
        return "INSERT OR IGNORE INTO `offer` (`offer_id`,`offer_name`,`offer_action`,`offer_start_at`,`offer_end_at`,`offer_text_raw`,`offer_link_raw`,`used`,`isFavorite`,`logCpnSendId`,`logAreaCpnSendId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPOffer value) {
        // Each nullable string column follows the same pattern: a null getter value is stored as
        // SQL NULL, and any other value is bound as text.
        if (value.getOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfferId());
        }
        if (value.getOfferName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOfferName());
        }
        if (value.getOfferAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOfferAction());
        }
        // Start and end dates go through the shared converter and are bound as integers, so stored
        // dates compare numerically. The readers turn them back with toDate.
        stmt.bindLong(4, __dateConverter.fromDate(value.getOfferStartAt()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getOfferEndAt()));
        if (value.getOfferTextsRaw() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOfferTextsRaw());
        }
        if (value.getOfferLinksRaw() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOfferLinksRaw());
        }
        // used is an int and is bound directly, so this column never receives NULL from this
        // adapter.
        stmt.bindLong(8, value.getUsed());
        final Integer _tmp_2;
        // Three-state favorite: null is stored as SQL NULL, true as 1 and false as 0. The readers
        // reverse this mapping, so a null written here comes back as null rather than false.
        if (value.getFavorite() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFavorite() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getLogCpnSendId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogCpnSendId());
        }
        if (value.getLogAreaCpnSendId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogAreaCpnSendId());
        }
      }
    };
    this.__updateAdapterOfSSBPOfferUpdateAsSSBPOffer = new EntityDeletionOrUpdateAdapter<SSBPOfferUpdate>(__db) {
      @Override
      public String createQuery() {
        // offer_id is both set and matched on the same value, so the row key never changes through
        // this statement. OR ABORT makes a constraint violation throw, which leaves the
        // surrounding transaction unmarked so that it rolls back.
        return "UPDATE OR ABORT `offer` SET `offer_id` = ?,`offer_name` = ?,`offer_action` = ?,`offer_start_at` = ?,`offer_end_at` = ?,`offer_text_raw` = ?,`offer_link_raw` = ? WHERE `offer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSBPOfferUpdate value) {
        // Positions 1 to 7 fill the SET list in its column order; position 8 fills the WHERE
        // clause below.
        if (value.getOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfferId());
        }
        if (value.getOfferName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOfferName());
        }
        if (value.getOfferAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOfferAction());
        }
        stmt.bindLong(4, __dateConverter.fromDate(value.getOfferStartAt()));
        stmt.bindLong(5, __dateConverter.fromDate(value.getOfferEndAt()));
        if (value.getOfferTextsRaw() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOfferTextsRaw());
        }
        if (value.getOfferLinksRaw() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOfferLinksRaw());
        }
        // The WHERE value comes from the same getter as position 1. With a null id the comparison
        // offer_id = NULL is never true, so no row is updated.
        if (value.getOfferId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOfferId());
        }
      }
    };
    this.__preparedStmtOfUpdateUsedOffer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the used column of the row whose offer_id matches; the value is bound at
        // position 1 and the id at position 2.
        final String _query = "UPDATE offer SET  used = ? WHERE offer_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteOffer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only isFavorite; the value bound at position 1 may be NULL, 0 or 1, as set in
        // updateFavoriteOffer.
        final String _query = "UPDATE offer SET  isFavorite = ? WHERE offer_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOffers(final SSBPOffer... offer) {
    // Room check that rejects a blocking call made while a suspending transaction is open on this
    // thread; every write and read entry point here starts with it or relies on Room doing so.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSSBPOffer.insert(offer);
      // Only reached when every insert returned without throwing; without it, endTransaction would
      // roll the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOffer(final SSBPOffer offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row, not the offer_id text. When OR IGNORE skips a
      // conflicting row, Room reports -1, which lets callers tell that the offer already existed.
      long _result = __insertionAdapterOfSSBPOffer.insertAndReturnId(offer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOffer(final SSBPOfferUpdate offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the offer and runs the UPDATE. Its count of changed rows is dropped, so a
      // missing offer_id passes silently with zero rows changed.
      __updateAdapterOfSSBPOfferUpdateAsSSBPOffer.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsedOffer(final String offerId, final int used) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction opens. The statement must be given back through
    // release in the finally block, or later calls would have to compile a fresh statement each
    // time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsedOffer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, used);
    _argIndex = 2;
    // A null offerId binds NULL, and because offer_id = NULL matches no row, the call changes
    // nothing instead of failing.
    if (offerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, offerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the shared statement goes back for reuse even when
      // executeUpdateDelete throws.
      __preparedStmtOfUpdateUsedOffer.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteOffer(final String offerId, final Boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteOffer.acquire();
    int _argIndex = 1;
    // Converts the nullable Boolean to the stored form: for example, true gives 1, false gives 0
    // and null gives SQL NULL, matching the mapping used by the insert adapter.
    final Integer _tmp;
    if (isFavorite == null) {
      _tmp = null;
    } else {
      _tmp = isFavorite ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (offerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, offerId);
    }
    // Runs in its own transaction like updateUsedOffer; any open outer transaction on the database
    // nests this one.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavoriteOffer.release(_stmt);
    }
  }

  @Override
  public Single<List<SSBPOffer>> getOffers() {
    // SELECT * returns every row with no ORDER BY, so callers should not depend on the order of
    // the list.
    final String _sql = "SELECT * FROM offer";
    // The pooled query object has zero bind arguments and is created once per getOffers call, then
    // reused by the callable each time it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Single is subscribed, and again on each further subscription.
    // The list returned is never null, and it is empty when the table has no rows.
    return RxRoom.createSingle(new Callable<List<SSBPOffer>>() {
      @Override
      public List<SSBPOffer> call() throws Exception {
        // The cursor is closed in the finally block, even when a column lookup or conversion
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than position, so the column order of SELECT * does
          // not matter; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
          final int _cursorIndexOfOfferName = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_name");
          final int _cursorIndexOfOfferAction = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_action");
          final int _cursorIndexOfOfferStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_start_at");
          final int _cursorIndexOfOfferEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_end_at");
          final int _cursorIndexOfOfferTextsRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_text_raw");
          final int _cursorIndexOfOfferLinksRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_link_raw");
          final int _cursorIndexOfUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "used");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLogCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCpnSendId");
          final int _cursorIndexOfLogAreaCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logAreaCpnSendId");
          // Sizes the list from the cursor's row count up front, so it does not grow while rows
          // are added.
          final List<SSBPOffer> _result = new ArrayList<SSBPOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPOffer _item;
            _item = new SSBPOffer();
            final String _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final String _tmpOfferName;
            if (_cursor.isNull(_cursorIndexOfOfferName)) {
              _tmpOfferName = null;
            } else {
              _tmpOfferName = _cursor.getString(_cursorIndexOfOfferName);
            }
            _item.setOfferName(_tmpOfferName);
            final String _tmpOfferAction;
            if (_cursor.isNull(_cursorIndexOfOfferAction)) {
              _tmpOfferAction = null;
            } else {
              _tmpOfferAction = _cursor.getString(_cursorIndexOfOfferAction);
            }
            _item.setOfferAction(_tmpOfferAction);
            // Start and end dates are read as raw longs and converted back to dates through the
            // same converter that wrote them.
            final long _tmp = _cursor.getLong(_cursorIndexOfOfferStartAt);
            _item.setOfferStartAt(__dateConverter.toDate(_tmp));
            final long _tmp_1 = _cursor.getLong(_cursorIndexOfOfferEndAt);
            _item.setOfferEndAt(__dateConverter.toDate(_tmp_1));
            final String _tmpOfferTextsRaw;
            if (_cursor.isNull(_cursorIndexOfOfferTextsRaw)) {
              _tmpOfferTextsRaw = null;
            } else {
              _tmpOfferTextsRaw = _cursor.getString(_cursorIndexOfOfferTextsRaw);
            }
            _item.setOfferTextsRaw(_tmpOfferTextsRaw);
            final String _tmpOfferLinksRaw;
            if (_cursor.isNull(_cursorIndexOfOfferLinksRaw)) {
              _tmpOfferLinksRaw = null;
            } else {
              _tmpOfferLinksRaw = _cursor.getString(_cursorIndexOfOfferLinksRaw);
            }
            _item.setOfferLinksRaw(_tmpOfferLinksRaw);
            final int _tmpUsed;
            // Read with getInt and no null check, in line with used always being bound as a number
            // on insert.
            _tmpUsed = _cursor.getInt(_cursorIndexOfUsed);
            _item.setUsed(_tmpUsed);
            final Boolean _tmpFavorite;
            final Integer _tmp_2;
            // Reverses the three-state favorite: NULL becomes null, 0 becomes false, and any other
            // integer, for example 2, becomes true.
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _tmpFavorite = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setFavorite(_tmpFavorite);
            final String _tmpLogCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogCpnSendId)) {
              _tmpLogCpnSendId = null;
            } else {
              _tmpLogCpnSendId = _cursor.getString(_cursorIndexOfLogCpnSendId);
            }
            _item.setLogCpnSendId(_tmpLogCpnSendId);
            final String _tmpLogAreaCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogAreaCpnSendId)) {
              _tmpLogAreaCpnSendId = null;
            } else {
              _tmpLogAreaCpnSendId = _cursor.getString(_cursorIndexOfLogAreaCpnSendId);
            }
            _item.setLogAreaCpnSendId(_tmpLogAreaCpnSendId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back to Room when this callable is finalized; until then it stays
      // bound to this Single so that it can run again.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SSBPOffer>> getOffersLiveData() {
    final String _sql = "SELECT * FROM offer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable while it is observed and any write touches the `offer`
    // table; false means the query is not wrapped in a transaction. Observers therefore see fresh
    // lists after inserts and updates made through this DAO.
    return __db.getInvalidationTracker().createLiveData(new String[] {"offer"}, false, new Callable<List<SSBPOffer>>() {
      @Override
      public List<SSBPOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
          final int _cursorIndexOfOfferName = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_name");
          final int _cursorIndexOfOfferAction = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_action");
          final int _cursorIndexOfOfferStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_start_at");
          final int _cursorIndexOfOfferEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_end_at");
          final int _cursorIndexOfOfferTextsRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_text_raw");
          final int _cursorIndexOfOfferLinksRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_link_raw");
          final int _cursorIndexOfUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "used");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLogCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCpnSendId");
          final int _cursorIndexOfLogAreaCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logAreaCpnSendId");
          // Row mapping is the same as in getOffers: each cursor row becomes a new SSBPOffer, and
          // every nullable column keeps its null.
          final List<SSBPOffer> _result = new ArrayList<SSBPOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPOffer _item;
            _item = new SSBPOffer();
            final String _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final String _tmpOfferName;
            if (_cursor.isNull(_cursorIndexOfOfferName)) {
              _tmpOfferName = null;
            } else {
              _tmpOfferName = _cursor.getString(_cursorIndexOfOfferName);
            }
            _item.setOfferName(_tmpOfferName);
            final String _tmpOfferAction;
            if (_cursor.isNull(_cursorIndexOfOfferAction)) {
              _tmpOfferAction = null;
            } else {
              _tmpOfferAction = _cursor.getString(_cursorIndexOfOfferAction);
            }
            _item.setOfferAction(_tmpOfferAction);
            final long _tmp = _cursor.getLong(_cursorIndexOfOfferStartAt);
            _item.setOfferStartAt(__dateConverter.toDate(_tmp));
            final long _tmp_1 = _cursor.getLong(_cursorIndexOfOfferEndAt);
            _item.setOfferEndAt(__dateConverter.toDate(_tmp_1));
            final String _tmpOfferTextsRaw;
            if (_cursor.isNull(_cursorIndexOfOfferTextsRaw)) {
              _tmpOfferTextsRaw = null;
            } else {
              _tmpOfferTextsRaw = _cursor.getString(_cursorIndexOfOfferTextsRaw);
            }
            _item.setOfferTextsRaw(_tmpOfferTextsRaw);
            final String _tmpOfferLinksRaw;
            if (_cursor.isNull(_cursorIndexOfOfferLinksRaw)) {
              _tmpOfferLinksRaw = null;
            } else {
              _tmpOfferLinksRaw = _cursor.getString(_cursorIndexOfOfferLinksRaw);
            }
            _item.setOfferLinksRaw(_tmpOfferLinksRaw);
            final int _tmpUsed;
            _tmpUsed = _cursor.getInt(_cursorIndexOfUsed);
            _item.setUsed(_tmpUsed);
            final Boolean _tmpFavorite;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _tmpFavorite = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setFavorite(_tmpFavorite);
            final String _tmpLogCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogCpnSendId)) {
              _tmpLogCpnSendId = null;
            } else {
              _tmpLogCpnSendId = _cursor.getString(_cursorIndexOfLogCpnSendId);
            }
            _item.setLogCpnSendId(_tmpLogCpnSendId);
            final String _tmpLogAreaCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogAreaCpnSendId)) {
              _tmpLogAreaCpnSendId = null;
            } else {
              _tmpLogAreaCpnSendId = _cursor.getString(_cursorIndexOfLogAreaCpnSendId);
            }
            _item.setLogAreaCpnSendId(_tmpLogAreaCpnSendId);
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

  @Override
  public LiveData<List<SSBPOffer>> getFavoriteOffersLiveData() {
    // isFavorite = 1 excludes both 0 and NULL rows, because NULL = 1 is not true in SQL. A row
    // saved with a null favorite therefore never shows up here, although it reads back as null
    // elsewhere.
    final String _sql = "SELECT * FROM offer WHERE isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation is per table, so this list is re-queried after any write to `offer`, including
    // updates to used, not only after favorite changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"offer"}, false, new Callable<List<SSBPOffer>>() {
      @Override
      public List<SSBPOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
          final int _cursorIndexOfOfferName = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_name");
          final int _cursorIndexOfOfferAction = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_action");
          final int _cursorIndexOfOfferStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_start_at");
          final int _cursorIndexOfOfferEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_end_at");
          final int _cursorIndexOfOfferTextsRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_text_raw");
          final int _cursorIndexOfOfferLinksRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_link_raw");
          final int _cursorIndexOfUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "used");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLogCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCpnSendId");
          final int _cursorIndexOfLogAreaCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logAreaCpnSendId");
          final List<SSBPOffer> _result = new ArrayList<SSBPOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SSBPOffer _item;
            _item = new SSBPOffer();
            final String _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final String _tmpOfferName;
            if (_cursor.isNull(_cursorIndexOfOfferName)) {
              _tmpOfferName = null;
            } else {
              _tmpOfferName = _cursor.getString(_cursorIndexOfOfferName);
            }
            _item.setOfferName(_tmpOfferName);
            final String _tmpOfferAction;
            if (_cursor.isNull(_cursorIndexOfOfferAction)) {
              _tmpOfferAction = null;
            } else {
              _tmpOfferAction = _cursor.getString(_cursorIndexOfOfferAction);
            }
            _item.setOfferAction(_tmpOfferAction);
            final long _tmp = _cursor.getLong(_cursorIndexOfOfferStartAt);
            _item.setOfferStartAt(__dateConverter.toDate(_tmp));
            final long _tmp_1 = _cursor.getLong(_cursorIndexOfOfferEndAt);
            _item.setOfferEndAt(__dateConverter.toDate(_tmp_1));
            final String _tmpOfferTextsRaw;
            if (_cursor.isNull(_cursorIndexOfOfferTextsRaw)) {
              _tmpOfferTextsRaw = null;
            } else {
              _tmpOfferTextsRaw = _cursor.getString(_cursorIndexOfOfferTextsRaw);
            }
            _item.setOfferTextsRaw(_tmpOfferTextsRaw);
            final String _tmpOfferLinksRaw;
            if (_cursor.isNull(_cursorIndexOfOfferLinksRaw)) {
              _tmpOfferLinksRaw = null;
            } else {
              _tmpOfferLinksRaw = _cursor.getString(_cursorIndexOfOfferLinksRaw);
            }
            _item.setOfferLinksRaw(_tmpOfferLinksRaw);
            final int _tmpUsed;
            _tmpUsed = _cursor.getInt(_cursorIndexOfUsed);
            _item.setUsed(_tmpUsed);
            final Boolean _tmpFavorite;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              // Rows reaching this point were matched on isFavorite = 1, so this branch yields
              // true for every row in this list.
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _tmpFavorite = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setFavorite(_tmpFavorite);
            final String _tmpLogCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogCpnSendId)) {
              _tmpLogCpnSendId = null;
            } else {
              _tmpLogCpnSendId = _cursor.getString(_cursorIndexOfLogCpnSendId);
            }
            _item.setLogCpnSendId(_tmpLogCpnSendId);
            final String _tmpLogAreaCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogAreaCpnSendId)) {
              _tmpLogAreaCpnSendId = null;
            } else {
              _tmpLogAreaCpnSendId = _cursor.getString(_cursorIndexOfLogAreaCpnSendId);
            }
            _item.setLogAreaCpnSendId(_tmpLogAreaCpnSendId);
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

  @Override
  public LiveData<SSBPOffer> getOffer(final String offerId) {
    final String _sql = "SELECT * FROM offer WHERE  offer_id = ?";
    // One bind slot for offer_id; the id is bound once here, so every re-run of the LiveData query
    // looks up the same offer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null offerId binds NULL, and the query then matches no row, so the LiveData emits null.
    if (offerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offerId);
    }
    // Re-queries whenever `offer` changes, so the emitted offer follows updates to its used or
    // favorite flags.
    return __db.getInvalidationTracker().createLiveData(new String[] {"offer"}, false, new Callable<SSBPOffer>() {
      @Override
      public SSBPOffer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
          final int _cursorIndexOfOfferName = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_name");
          final int _cursorIndexOfOfferAction = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_action");
          final int _cursorIndexOfOfferStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_start_at");
          final int _cursorIndexOfOfferEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_end_at");
          final int _cursorIndexOfOfferTextsRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_text_raw");
          final int _cursorIndexOfOfferLinksRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_link_raw");
          final int _cursorIndexOfUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "used");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLogCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logCpnSendId");
          final int _cursorIndexOfLogAreaCpnSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "logAreaCpnSendId");
          final SSBPOffer _result;
          // Only the first row is mapped; if several rows shared the id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new SSBPOffer();
            final String _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            }
            _result.setOfferId(_tmpOfferId);
            final String _tmpOfferName;
            if (_cursor.isNull(_cursorIndexOfOfferName)) {
              _tmpOfferName = null;
            } else {
              _tmpOfferName = _cursor.getString(_cursorIndexOfOfferName);
            }
            _result.setOfferName(_tmpOfferName);
            final String _tmpOfferAction;
            if (_cursor.isNull(_cursorIndexOfOfferAction)) {
              _tmpOfferAction = null;
            } else {
              _tmpOfferAction = _cursor.getString(_cursorIndexOfOfferAction);
            }
            _result.setOfferAction(_tmpOfferAction);
            final long _tmp = _cursor.getLong(_cursorIndexOfOfferStartAt);
            _result.setOfferStartAt(__dateConverter.toDate(_tmp));
            final long _tmp_1 = _cursor.getLong(_cursorIndexOfOfferEndAt);
            _result.setOfferEndAt(__dateConverter.toDate(_tmp_1));
            final String _tmpOfferTextsRaw;
            if (_cursor.isNull(_cursorIndexOfOfferTextsRaw)) {
              _tmpOfferTextsRaw = null;
            } else {
              _tmpOfferTextsRaw = _cursor.getString(_cursorIndexOfOfferTextsRaw);
            }
            _result.setOfferTextsRaw(_tmpOfferTextsRaw);
            final String _tmpOfferLinksRaw;
            if (_cursor.isNull(_cursorIndexOfOfferLinksRaw)) {
              _tmpOfferLinksRaw = null;
            } else {
              _tmpOfferLinksRaw = _cursor.getString(_cursorIndexOfOfferLinksRaw);
            }
            _result.setOfferLinksRaw(_tmpOfferLinksRaw);
            final int _tmpUsed;
            _tmpUsed = _cursor.getInt(_cursorIndexOfUsed);
            _result.setUsed(_tmpUsed);
            final Boolean _tmpFavorite;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _tmpFavorite = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setFavorite(_tmpFavorite);
            final String _tmpLogCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogCpnSendId)) {
              _tmpLogCpnSendId = null;
            } else {
              _tmpLogCpnSendId = _cursor.getString(_cursorIndexOfLogCpnSendId);
            }
            _result.setLogCpnSendId(_tmpLogCpnSendId);
            final String _tmpLogAreaCpnSendId;
            if (_cursor.isNull(_cursorIndexOfLogAreaCpnSendId)) {
              _tmpLogAreaCpnSendId = null;
            } else {
              _tmpLogAreaCpnSendId = _cursor.getString(_cursorIndexOfLogAreaCpnSendId);
            }
            _result.setLogAreaCpnSendId(_tmpLogAreaCpnSendId);
          } else {
            // No matching row yields a null value for observers instead of an exception.
            _result = null;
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
   * Reports no converter classes to supply from outside; the one converter used, DateConverter, is
   * created directly in a field of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
