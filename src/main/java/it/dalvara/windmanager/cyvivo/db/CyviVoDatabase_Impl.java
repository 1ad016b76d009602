/*
 * Implements the abstract CyviVoDatabase on Room with two tables, devices_data and cyvivo_cache.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and checks these tables
 * and passes open, create and destructive events on to registered callbacks. onOpen stores the
 * database and starts the invalidation tracker from createInvalidationTracker, which watches the
 * same two tables. getDeviceDao lazily builds the single DeviceDao for this database, and
 * clearAllTables empties both tables in one transaction and then shrinks the file.
 */
package it.dalvara.windmanager.cyvivo.db;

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

import app.db.device.DeviceDao;
import app.db.device.DeviceDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CyviVoDatabase_Impl extends CyviVoDatabase {
  // Volatile so that the unlocked null check in getDeviceDao sees a fully built DAO published by
  // another thread.
  public volatile DeviceDao _deviceDao;

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, the checkpoint and the VACUUM below
    // do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so observers never see one table emptied while the
      // other is still full; if either delete throws, endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `devices_data`");
      _db.execSQL("DELETE FROM `cyvivo_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. A FULL checkpoint copies the
      // write-ahead log into the main file so that VACUUM can shrink it. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open, for example when clearAllTables was called inside another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "devices_data","cyvivo_cache");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 2. The two strings after it are the current and legacy
    // identity hashes, which RoomOpenHelper compares with the one stored in room_master_table to
    // decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `devices_data` (`client_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `description` TEXT NOT NULL, `icon` INTEGER NOT NULL, PRIMARY KEY(`client_id`, `device_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cyvivo_cache` (`cache_key` TEXT NOT NULL, `cache_data` TEXT NOT NULL, `insert_at` TEXT NOT NULL, PRIMARY KEY(`cache_key`))");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. Its hash must equal the first
        // hash passed to RoomOpenHelper, or the next open treats the schema as changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f55011b87b708acedfc740b6976844c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `devices_data`");
        _db.execSQL("DROP TABLE IF EXISTS `cyvivo_cache`");
        // Callbacks are told only after both tables are dropped. A null list means no callbacks
        // were registered.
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
        // Stored before the tracker starts and before any callback runs, so both already see this
        // as the open database.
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
        // Drops any FTS sync triggers before migrations run, so they cannot fire while tables are
        // being changed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of devices_data. The fourth Column argument is the column's position in
        // the primary key: client_id is 1 and device_id is 2, matching PRIMARY KEY(client_id,
        // device_id), and 0 marks a column outside the key. Swapping 1 and 2 would fail the check
        // against a table built by createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDevicesData = new HashMap<String, TableInfo.Column>(4);
        _columnsDevicesData.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicesData.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicesData.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicesData.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevicesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevicesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevicesData = new TableInfo("devices_data", _columnsDevicesData, _foreignKeysDevicesData, _indicesDevicesData);
        final TableInfo _existingDevicesData = TableInfo.read(_db, "devices_data");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference in name,
        // type, nullability or key position returns an invalid result that carries both
        // descriptions, and the open then fails.
        if (! _infoDevicesData.equals(_existingDevicesData)) {
          return new RoomOpenHelper.ValidationResult(false, "devices_data(it.dalvara.windmanager.cyvivo.db.DeviceCustomData).\n"
                  + " Expected:\n" + _infoDevicesData + "\n"
                  + " Found:\n" + _existingDevicesData);
        }
        final HashMap<String, TableInfo.Column> _columnsCyvivoCache = new HashMap<String, TableInfo.Column>(3);
        _columnsCyvivoCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyvivoCache.put("cache_data", new TableInfo.Column("cache_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyvivoCache.put("insert_at", new TableInfo.Column("insert_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyvivoCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyvivoCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyvivoCache = new TableInfo("cyvivo_cache", _columnsCyvivoCache, _foreignKeysCyvivoCache, _indicesCyvivoCache);
        final TableInfo _existingCyvivoCache = TableInfo.read(_db, "cyvivo_cache");
        if (! _infoCyvivoCache.equals(_existingCyvivoCache)) {
          return new RoomOpenHelper.ValidationResult(false, "cyvivo_cache(it.dalvara.windmanager.cyvivo.db.CyviVoCache).\n"
                  + " Expected:\n" + _infoCyvivoCache + "\n"
                  + " Found:\n" + _existingCyvivoCache);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9f55011b87b708acedfc740b6976844c", "531bd62cd40533f527c7e2ba8c73d1e8");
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
    // There are no auto-migrations, so this list and the spec set below are both empty.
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
    // Declares the type converters DeviceDaoImpl needs, keyed by the DAO interface, so Room can
    // check that they were supplied.
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DeviceDao getDeviceDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two threads that both saw null from building two instances.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }
}
