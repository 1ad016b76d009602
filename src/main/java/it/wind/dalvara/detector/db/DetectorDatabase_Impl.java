/*
 * Implements DetectorDatabase on Room with two tables: detector_data, keyed by data, and
 * detector_status, keyed by version. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the tables on first open and checks on every open that their columns match the expected shape.
 * The delegate drops the tables on a destructive migration, and the identity hash written to
 * room_master_table lets Room detect a schema change. The invalidation tracker watches both
 * tables, and detectorDao hands out one DAO per database instance, created on first use.
 */
package it.wind.dalvara.detector.db;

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

import detector.DetectorDao;
import detector.DetectorDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DetectorDatabase_Impl extends DetectorDatabase {
  // volatile, so the unsynchronized read in detectorDao sees a fully built DAO published by
  // another thread.
  public volatile DetectorDao _detectorDao;

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on failure neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `detector_data`");
      _db.execSQL("DELETE FROM `detector_status`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file, and VACUUM then shrinks the
      // file. SQLite cannot vacuum inside a transaction, so the step is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so the tracker maps change notifications to these two
    // table names only.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "detector_data","detector_status");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The two hash arguments at the end are compared with the hash stored
    // in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `detector_data` (`data` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`data`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `detector_status` (`version` INTEGER NOT NULL, `count` TEXT NOT NULL, `last_update` TEXT NOT NULL, PRIMARY KEY(`version`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that the next open compares.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51f9a21d776ad7d9b527cda718fb7893')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `detector_data`");
        _db.execSQL("DROP TABLE IF EXISTS `detector_status`");
        // Registered callbacks hear of the destructive migration after both tables are dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set first, then the invalidation tracker is initialized on it,
        // and only then are callbacks told of the open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDetectorData = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are the name, the type, not-null, the position in the primary key (1
        // for the first key column, 0 when the column is not part of the key) and no default
        // value.
        _columnsDetectorData.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetectorData.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetectorData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetectorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetectorData = new TableInfo("detector_data", _columnsDetectorData, _foreignKeysDetectorData, _indicesDetectorData);
        final TableInfo _existingDetectorData = TableInfo.read(_db, "detector_data");
        // Any difference in columns, foreign keys or indices yields an invalid result carrying
        // both descriptions, and Room then refuses to open the database.
        if (! _infoDetectorData.equals(_existingDetectorData)) {
          return new RoomOpenHelper.ValidationResult(false, "detector_data(detector.DetectorData).\n"
                  + " Expected:\n" + _infoDetectorData + "\n"
                  + " Found:\n" + _existingDetectorData);
        }
        final HashMap<String, TableInfo.Column> _columnsDetectorStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsDetectorStatus.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetectorStatus.put("count", new TableInfo.Column("count", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetectorStatus.put("last_update", new TableInfo.Column("last_update", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetectorStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetectorStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetectorStatus = new TableInfo("detector_status", _columnsDetectorStatus, _foreignKeysDetectorStatus, _indicesDetectorStatus);
        final TableInfo _existingDetectorStatus = TableInfo.read(_db, "detector_status");
        if (! _infoDetectorStatus.equals(_existingDetectorStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "detector_status(detector.DetectorStatus).\n"
                  + " Expected:\n" + _infoDetectorStatus + "\n"
                  + " Found:\n" + _existingDetectorStatus);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "51f9a21d776ad7d9b527cda718fb7893", "51f9a21d776ad7d9b527cda718fb7893");
    // The helper is built from the configured factory and file name; Room passes a null name for
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.<Migration>asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Records which type converters the DAO needs, so Room can check that each one was supplied to
    // the builder.
    _typeConvertersMap.put(DetectorDao.class, DetectorDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public DetectorDao detectorDao() {
    // Double-checked locking: the fast path returns without taking a lock, and the second check
    // inside the lock keeps two threads from each building a DAO.
    if (_detectorDao != null) {
      return _detectorDao;
    } else {
      synchronized(this) {
        if(_detectorDao == null) {
          _detectorDao = new DetectorDaoImpl(this);
        }
        return _detectorDao;
      }
    }
  }
}
