/*
 * Defines the on-disk schema of a SQLite database with three tables, `offer`, `beacon_coupon` and
 * `coupon`, and hands out one shared DAO object per table. Room calls createOpenHelper to build
 * the open helper, whose delegate creates, drops, validates and opens the schema. The database
 * reaches the DAOs and the invalidation tracker through the base class's `mDatabase`, which onOpen
 * sets. The table names, column definitions and identity hash appear in several places (DDL,
 * validation, tracker, clearAllTables) and must be changed together, or opening an existing file
 * fails validation.
 */
package jp.dormelix.ssbp.lite.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.dormelix.ssbp.lite.db.dao.SSBPBeaconCouponDao;
import jp.dormelix.ssbp.lite.db.dao.SSBPBeaconCouponDao_Impl;
import jp.dormelix.ssbp.lite.db.dao.SSBPCouponDao;
import jp.dormelix.ssbp.lite.db.dao.SSBPCouponDao_Impl;
import jp.dormelix.ssbp.lite.db.dao.SSBPOfferDao;
import jp.dormelix.ssbp.lite.db.dao.SSBPOfferDao_Impl;

/**
 * Concrete database class; callers reach the tables only through the three DAO getters at the end.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SSBPDatabase_Impl extends SSBPDatabase {
  // Lazily created DAO instances, one per table; `volatile` lets the unlocked null check in each
  // getter see a fully built object published by another thread.
  private volatile SSBPOfferDao _sSBPOfferDao;

  private volatile SSBPBeaconCouponDao _sSBPBeaconCouponDao;

  private volatile SSBPCouponDao _sSBPCouponDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 7 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to decide between create, migrate or open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Column constraints written here (NOT NULL, DEFAULT, PRIMARY KEY) must match the
        // TableInfo entries in onValidateSchema exactly, since validation reads them back from
        // SQLite on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer` (`offer_id` TEXT NOT NULL, `offer_name` TEXT, `offer_action` TEXT, `offer_start_at` INTEGER, `offer_end_at` INTEGER, `offer_text_raw` TEXT, `offer_link_raw` TEXT, `used` INTEGER NOT NULL DEFAULT 0, `isFavorite` INTEGER, `logCpnSendId` TEXT, `logAreaCpnSendId` TEXT, PRIMARY KEY(`offer_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `beacon_coupon` (`beacon_coupon_id` TEXT NOT NULL, `created_date` INTEGER, `logCouponSendId` TEXT, PRIMARY KEY(`beacon_coupon_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`coupon_id` TEXT NOT NULL, `coupon_name` TEXT, `category_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `star_at` TEXT, `end_at` TEXT, `update_at` TEXT, `creative` TEXT, `isFavorite` INTEGER, `used` INTEGER NOT NULL DEFAULT 0, `created_date` INTEGER, `beacon_created_date` INTEGER, `favorite_check_date` INTEGER, `new_coupon` INTEGER NOT NULL DEFAULT 1, `end_new_date` INTEGER, `isDeleted` INTEGER NOT NULL DEFAULT 0, `delete_date` INTEGER, PRIMARY KEY(`coupon_id`))");
        // Bookkeeping table that records which schema this file was built with; RoomOpenHelper
        // reads it on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE keep a single row, and the hash must equal the
        // first string passed to RoomOpenHelper below, otherwise opening the file reports a schema
        // mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ac464ac5a885e6eabba971a592447a6')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table survives and is rewritten
        // when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `offer`");
        _db.execSQL("DROP TABLE IF EXISTS `beacon_coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `coupon`");
        // After a destructive rebuild, each registered callback is told in list order so it can
        // react to the lost data; with no callbacks registered the list is null and nothing runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Sets the handle the DAOs use before the tracker and user callbacks run, so anything a
        // callback does already goes through an opened database.
        mDatabase = _db;
        // The tracker needs the open connection to set up its change-tracking state before any
        // query can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs before any migration step so stale full-text sync triggers do not fire while tables
        // are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migrations; validation still follows.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Validation builds the expected shape of each table and compares it with what SQLite
        // reports; the first table that differs ends the check with a failure message, in the
        // order offer, beacon_coupon, coupon.
        final HashMap<String, TableInfo.Column> _columnsOffer = new HashMap<String, TableInfo.Column>(11);
        // Arguments are name, SQL type, not-null flag, position in the primary key (1 for the
        // single key column, 0 otherwise) and default value.
        _columnsOffer.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_name", new TableInfo.Column("offer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_action", new TableInfo.Column("offer_action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_start_at", new TableInfo.Column("offer_start_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_end_at", new TableInfo.Column("offer_end_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_text_raw", new TableInfo.Column("offer_text_raw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("offer_link_raw", new TableInfo.Column("offer_link_raw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "0", matching `DEFAULT 0` in the DDL; changing either side alone
        // makes equals fail, for example dropping the DEFAULT in createAllTables but keeping "0"
        // here.
        _columnsOffer.put("used", new TableInfo.Column("used", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("logCpnSendId", new TableInfo.Column("logCpnSendId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("logAreaCpnSendId", new TableInfo.Column("logAreaCpnSendId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffer = new TableInfo("offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
        // Reads the live table's columns, foreign keys and indices from the opened file; for a
        // missing table the result does not equal the expected one, so validation fails.
        final TableInfo _existingOffer = TableInfo.read(_db, "offer");
        // The message shows the expected and found shapes side by side, which is the quickest way
        // to spot which column drifted.
        if (!_infoOffer.equals(_existingOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "offer(jp.dormelix.ssbp.core.model.SSBPOffer).\n"
                  + " Expected:\n" + _infoOffer + "\n"
                  + " Found:\n" + _existingOffer);
        }
        final HashMap<String, TableInfo.Column> _columnsBeaconCoupon = new HashMap<String, TableInfo.Column>(3);
        _columnsBeaconCoupon.put("beacon_coupon_id", new TableInfo.Column("beacon_coupon_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconCoupon.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconCoupon.put("logCouponSendId", new TableInfo.Column("logCouponSendId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconCoupon = new TableInfo("beacon_coupon", _columnsBeaconCoupon, _foreignKeysBeaconCoupon, _indicesBeaconCoupon);
        final TableInfo _existingBeaconCoupon = TableInfo.read(_db, "beacon_coupon");
        if (!_infoBeaconCoupon.equals(_existingBeaconCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "beacon_coupon(jp.dormelix.ssbp.core.model.SSBPBeaconCoupon).\n"
                  + " Expected:\n" + _infoBeaconCoupon + "\n"
                  + " Found:\n" + _existingBeaconCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(17);
        _columnsCoupon.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("coupon_name", new TableInfo.Column("coupon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("star_at", new TableInfo.Column("star_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("end_at", new TableInfo.Column("end_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("update_at", new TableInfo.Column("update_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("creative", new TableInfo.Column("creative", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("used", new TableInfo.Column("used", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("beacon_created_date", new TableInfo.Column("beacon_created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("favorite_check_date", new TableInfo.Column("favorite_check_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("new_coupon", new TableInfo.Column("new_coupon", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("end_new_date", new TableInfo.Column("end_new_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("delete_date", new TableInfo.Column("delete_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        final TableInfo _existingCoupon = TableInfo.read(_db, "coupon");
        if (!_infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "coupon(jp.dormelix.ssbp.core.model.SSBPCoupon).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ac464ac5a885e6eabba971a592447a6", "0551b1ed2f62e95100f2dfcd1c2e202a");
    // The callback ties the open helper back to the delegate above, so every create, upgrade or
    // open of the named file runs through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has a shadow table and there are no views to resolve to
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must list every table the DAOs query, or observers of a table left out never
    // hear of changes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offer","beacon_coupon","coupon");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since deleting and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all; if one throws, endTransaction rolls the
      // others back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offer`");
      _db.execSQL("DELETE FROM `beacon_coupon`");
      _db.execSQL("DELETE FROM `coupon`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup in this block runs even after a failed delete.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file so that VACUUM can
      // shrink it; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when this call is nested in an outer
      // transaction the endTransaction above leaves one open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converter classes its implementation needs; Room checks these
    // against the converters supplied when the database is built.
    _typeConvertersMap.put(SSBPOfferDao.class, SSBPOfferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSBPBeaconCouponDao.class, SSBPBeaconCouponDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSBPCouponDao.class, SSBPCouponDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so only migrations added when the database is built can move the
    // schema between versions.
    return Arrays.asList();
  }

  @Override
  public SSBPOfferDao ssbpOfferDao() {
    // Fast path without locking once the DAO exists; every later call returns the same instance.
    if (_sSBPOfferDao != null) {
      return _sSBPOfferDao;
    } else {
      // Locking on the database object and checking again ensures two threads racing here create
      // only one DAO.
      synchronized(this) {
        if(_sSBPOfferDao == null) {
          _sSBPOfferDao = new SSBPOfferDao_Impl(this);
        }
        return _sSBPOfferDao;
      }
    }
  }

  @Override
  public SSBPBeaconCouponDao ssbpBeaconCouponDao() {
    if (_sSBPBeaconCouponDao != null) {
      return _sSBPBeaconCouponDao;
    } else {
      synchronized(this) {
        if(_sSBPBeaconCouponDao == null) {
          _sSBPBeaconCouponDao = new SSBPBeaconCouponDao_Impl(this);
        }
        return _sSBPBeaconCouponDao;
      }
    }
  }

  @Override
  public SSBPCouponDao ssbpCouponDao() {
    if (_sSBPCouponDao != null) {
      return _sSBPCouponDao;
    } else {
      synchronized(this) {
        if(_sSBPCouponDao == null) {
          _sSBPCouponDao = new SSBPCouponDao_Impl(this);
        }
        return _sSBPCouponDao;
      }
    }
  }
}
