/*
 * Implements DeviceDao on a RoomDatabase by binding SQL statements and mapping cursor rows to
 * DeviceCustomData and CyviVoCache objects. The constructor builds one adapter per write (insert
 * device, insert cache entry, delete device, update device) plus a reusable clear statement. Each
 * write method then runs its adapter inside a database transaction. Reads either run once on the
 * calling thread (getUserDeviceCache) or are wrapped in LiveData from the invalidation tracker,
 * which re-runs a captured query whenever a watched table changes. Columns are read by name, so
 * the mapping holds only while the tables keep these column names.
 */
package app.db.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Shared by every adapter and query below; all transactions and invalidation tracking go through
   * it.
   */
  public final RoomDatabase database;

  /**
   * Uses an INSERT OR REPLACE statement, so an insert that would clash with an existing row's
   * unique key removes that row first instead of failing.
   */
  public final EntityInsertionAdapter<DeviceCustomData> deviceDataInsertionAdapter;

  /**
   * Same replace-on-conflict insert, applied to cyvivo_cache rows with their three text columns.
   */
  public final EntityInsertionAdapter<CyviVoCache> userDeviceCacheInsertionAdapter;

  /**
   * Deletes by the client_id and device_id pair only; the description and icon of the passed
   * object play no part in matching.
   */
  public final EntityDeletionOrUpdateAdapter<DeviceCustomData> deviceDataDeletionAdapter;

  /**
   * Locates the row by the object's own client_id and device_id, so it cannot move a row to a new
   * key. Changing either id in the object makes the WHERE clause look for a row with the new ids.
   */
  public final EntityDeletionOrUpdateAdapter<DeviceCustomData> deviceDataUpdateAdapter;

  /**
   * Holds one compiled DELETE for cyvivo_cache that clearCache borrows and returns on each call.
   */
  public final SharedSQLiteStatement clearCacheStatement;

  public DeviceDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.deviceDataInsertionAdapter = new EntityInsertionAdapter<DeviceCustomData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow the column list order, and bind below must keep that order.
        return "INSERT OR REPLACE INTO `devices_data` (`client_id`,`device_id`,`description`,`icon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCustomData value) {
        // Each absent string is bound as SQL NULL, so the row is written with NULL in that column.
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // The icon comes from a primitive getter, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(4, value.getIcon());
      }
    };
    this.userDeviceCacheInsertionAdapter = new EntityInsertionAdapter<CyviVoCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cyvivo_cache` (`cache_key`,`cache_data`,`insert_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyviVoCache value) {
        if (value.getCacheKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCacheKey());
        }
        if (value.getCacheData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCacheData());
        }
        // insert_at is bound with bindString, so the column holds whatever text the object
        // carries.
        if (value.getInsertAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInsertAt());
        }
      }
    };
    this.deviceDataDeletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceCustomData>(__db) {
      @Override
      public String createQuery() {
        // Room's handle() runs this statement for the entity and returns how many rows it removed;
        // deleteDeviceData ignores that count.
        return "DELETE FROM `devices_data` WHERE `client_id` = ? AND `device_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCustomData value) {
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
      }
    };
    this.deviceDataUpdateAdapter = new EntityDeletionOrUpdateAdapter<DeviceCustomData>(__db) {
      @Override
      public String createQuery() {
        // Worked example: an object with clientId c1, deviceId d1, description x and icon 3 binds
        // c1, d1, x, 3 into the SET part and c1, d1 again into the WHERE part. OR REPLACE means a
        // SET that would clash with another row's unique key removes that other row.
        return "UPDATE OR REPLACE `devices_data` SET `client_id` = ?,`device_id` = ?,`description` = ?,`icon` = ? WHERE `client_id` = ? AND `device_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCustomData value) {
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getIcon());
        // Placeholders 5 and 6 repeat the key values from 1 and 2 as the WHERE clause, so both
        // pairs must come from the same getters.
        if (value.getClientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceId());
        }
      }
    };
    this.clearCacheStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cyvivo_cache";
        return _query;
      }
    };
  }

  @Override
  public void insertDeviceData(final DeviceCustomData device) {
    // Room check that throws if this blocking call is made where a suspending transaction is
    // active.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deviceDataInsertionAdapter.insert(device);
      // Marks the work to be committed. If insert throws, this line is skipped and endTransaction
      // in finally rolls the insert back.
      database.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if setTransactionSuccessful ran.
      database.endTransaction();
    }
  }

  @Override
  public void deleteDeviceData(final DeviceCustomData device) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A device with no matching row deletes nothing and raises no error.
      deviceDataDeletionAdapter.handle(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<DeviceCustomData> getDeviceData(final String clientId, final String deviceId) {
    final String _sql = "SELECT * FROM devices_data WHERE client_id LIKE ? AND device_id LIKE ? LIMIT 1";
    // Acquired from Room's statement pool with room for 2 arguments and bound once here; the
    // LiveData below keeps it and re-runs it on each refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and LIKE NULL matches no row, so the LiveData then yields null.
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Watches devices_data only, and false means the query runs outside a transaction. The
    // callable runs on Room's query executor when the LiveData becomes active and again after each
    // change to that table.
    return database.getInvalidationTracker().createLiveData(new String[]{"devices_data"}, false, new Callable<DeviceCustomData>() {
      @Override
      public DeviceCustomData call() throws Exception {
        // Opens a fresh cursor from the same bound statement on each run; finally closes it even
        // if mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up by column name, so a missing column throws here instead of
          // reading the wrong data.
          final int _cursorIndexOfClientIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfDeviceIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIconValue = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final DeviceCustomData _result;
          // Only the first row is read, matching LIMIT 1. An empty result gives null, which
          // observers receive as the value.
          if(_cursor.moveToFirst()) {
            final String _tmpClientIdValue;
            if (_cursor.isNull(_cursorIndexOfClientIdValue)) {
              _tmpClientIdValue = null;
            } else {
              _tmpClientIdValue = _cursor.getString(_cursorIndexOfClientIdValue);
            }
            final String _tmpDeviceIdValue;
            if (_cursor.isNull(_cursorIndexOfDeviceIdValue)) {
              _tmpDeviceIdValue = null;
            } else {
              _tmpDeviceIdValue = _cursor.getString(_cursorIndexOfDeviceIdValue);
            }
            final String _tmpDescriptionValue;
            if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
              _tmpDescriptionValue = null;
            } else {
              _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
            }
            final int _tmpIconValue;
            _tmpIconValue = _cursor.getInt(_cursorIndexOfIconValue);
            _result = new DeviceCustomData(_tmpClientIdValue,_tmpDeviceIdValue,_tmpDescriptionValue,_tmpIconValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is returned only when this callable is garbage-collected, because
        // every refresh still needs its bindings.
        _statement.release();
      }
    });
  }

  @Override
  public void clearCache() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to its holder even if the delete throws.
    final SupportSQLiteStatement _stmt = clearCacheStatement.acquire();
    database.beginTransaction();
    try {
      // Runs the DELETE. The affected count is not used, and on an empty table the statement
      // deletes nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearCacheStatement.release(_stmt);
    }
  }

  @Override
  public void insertUserDeviceCache(final CyviVoCache userDeviceCache) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      userDeviceCacheInsertionAdapter.insert(userDeviceCache);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CyviVoCache getUserDeviceCache(final String cacheKey) {
    final String _sql = "SELECT * FROM cyvivo_cache WHERE cache_key = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cacheKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheKey);
    }
    // Unlike the LiveData reads, this query runs right here on the calling thread and blocks it
    // until the cursor is read.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCacheKeyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
      final int _cursorIndexOfCacheDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_data");
      final int _cursorIndexOfInsertAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
      final CyviVoCache _result;
      // Returns null when no row has this cache_key; otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpCacheKeyValue;
        if (_cursor.isNull(_cursorIndexOfCacheKeyValue)) {
          _tmpCacheKeyValue = null;
        } else {
          _tmpCacheKeyValue = _cursor.getString(_cursorIndexOfCacheKeyValue);
        }
        final String _tmpCacheDataValue;
        if (_cursor.isNull(_cursorIndexOfCacheDataValue)) {
          _tmpCacheDataValue = null;
        } else {
          _tmpCacheDataValue = _cursor.getString(_cursorIndexOfCacheDataValue);
        }
        final String _tmpInsertAtValue;
        if (_cursor.isNull(_cursorIndexOfInsertAtValue)) {
          _tmpInsertAtValue = null;
        } else {
          _tmpInsertAtValue = _cursor.getString(_cursorIndexOfInsertAtValue);
        }
        _result = new CyviVoCache(_tmpCacheKeyValue,_tmpCacheDataValue,_tmpInsertAtValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because no LiveData keeps this statement for later runs.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DeviceCustomData>> getAllDevices() {
    final String _sql = "SELECT * FROM devices_data";
    // Acquired with 0 arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"devices_data"}, false, new Callable<List<DeviceCustomData>>() {
      @Override
      public List<DeviceCustomData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfClientIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfDeviceIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIconValue = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // Sized by the row count up front. An empty table yields an empty list, never null.
          final List<DeviceCustomData> _result = new ArrayList<DeviceCustomData>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once.
          while(_cursor.moveToNext()) {
            final DeviceCustomData _item;
            final String _tmpClientIdValue;
            if (_cursor.isNull(_cursorIndexOfClientIdValue)) {
              _tmpClientIdValue = null;
            } else {
              _tmpClientIdValue = _cursor.getString(_cursorIndexOfClientIdValue);
            }
            final String _tmpDeviceIdValue;
            if (_cursor.isNull(_cursorIndexOfDeviceIdValue)) {
              _tmpDeviceIdValue = null;
            } else {
              _tmpDeviceIdValue = _cursor.getString(_cursorIndexOfDeviceIdValue);
            }
            final String _tmpDescriptionValue;
            if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
              _tmpDescriptionValue = null;
            } else {
              _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
            }
            final int _tmpIconValue;
            _tmpIconValue = _cursor.getInt(_cursorIndexOfIconValue);
            _item = new DeviceCustomData(_tmpClientIdValue,_tmpDeviceIdValue,_tmpDescriptionValue,_tmpIconValue);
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
  public void updateDeviceData(final DeviceCustomData device) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Updating a device that has no stored row changes nothing and does not insert it.
      deviceDataUpdateAdapter.handle(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<DeviceCustomData>> getDevicesByClient(final String clientId) {
    // Same LIKE matching as getDeviceData: clientId c% returns every device whose client_id starts
    // with c. A plain value matches only that client, with ASCII case ignored.
    final String _sql = "SELECT * FROM devices_data WHERE client_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // Re-run after any devices_data change, including changes to other clients' rows, because the
    // tracker watches whole tables.
    return database.getInvalidationTracker().createLiveData(new String[]{"devices_data"}, false, new Callable<List<DeviceCustomData>>() {
      @Override
      public List<DeviceCustomData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfClientIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfDeviceIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIconValue = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final List<DeviceCustomData> _result = new ArrayList<DeviceCustomData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceCustomData _item;
            final String _tmpClientIdValue;
            if (_cursor.isNull(_cursorIndexOfClientIdValue)) {
              _tmpClientIdValue = null;
            } else {
              _tmpClientIdValue = _cursor.getString(_cursorIndexOfClientIdValue);
            }
            final String _tmpDeviceIdValue;
            if (_cursor.isNull(_cursorIndexOfDeviceIdValue)) {
              _tmpDeviceIdValue = null;
            } else {
              _tmpDeviceIdValue = _cursor.getString(_cursorIndexOfDeviceIdValue);
            }
            final String _tmpDescriptionValue;
            if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
              _tmpDescriptionValue = null;
            } else {
              _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
            }
            final int _tmpIconValue;
            _tmpIconValue = _cursor.getInt(_cursorIndexOfIconValue);
            _item = new DeviceCustomData(_tmpClientIdValue,_tmpDeviceIdValue,_tmpDescriptionValue,_tmpIconValue);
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
  public LiveData<List<CyviVoCache>> getAllUserDeviceCache() {
    final String _sql = "SELECT * FROM cyvivo_cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches cyvivo_cache only. clearCache and insertUserDeviceCache re-trigger it, while device
    // writes do not.
    return database.getInvalidationTracker().createLiveData(new String[]{"cyvivo_cache"}, false, new Callable<List<CyviVoCache>>() {
      @Override
      public List<CyviVoCache> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCacheKeyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
          final int _cursorIndexOfCacheDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_data");
          final int _cursorIndexOfInsertAtValue = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_at");
          final List<CyviVoCache> _result = new ArrayList<CyviVoCache>(_cursor.getCount());
          // Each row becomes one CyviVoCache carrying all three text columns, any of which may be
          // null.
          while(_cursor.moveToNext()) {
            final CyviVoCache _item;
            final String _tmpCacheKeyValue;
            if (_cursor.isNull(_cursorIndexOfCacheKeyValue)) {
              _tmpCacheKeyValue = null;
            } else {
              _tmpCacheKeyValue = _cursor.getString(_cursorIndexOfCacheKeyValue);
            }
            final String _tmpCacheDataValue;
            if (_cursor.isNull(_cursorIndexOfCacheDataValue)) {
              _tmpCacheDataValue = null;
            } else {
              _tmpCacheDataValue = _cursor.getString(_cursorIndexOfCacheDataValue);
            }
            final String _tmpInsertAtValue;
            if (_cursor.isNull(_cursorIndexOfInsertAtValue)) {
              _tmpInsertAtValue = null;
            } else {
              _tmpInsertAtValue = _cursor.getString(_cursorIndexOfInsertAtValue);
            }
            _item = new CyviVoCache(_tmpCacheKeyValue,_tmpCacheDataValue,_tmpInsertAtValue);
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

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every mapped column is read as text or int, so no type converters are needed.
    return Collections.emptyList();
  }
}
