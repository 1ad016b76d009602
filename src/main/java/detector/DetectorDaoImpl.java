/*
 * Implements DetectorDao with SQL bound by hand against a RoomDatabase. The constructor builds
 * reusable adapters for inserts, deletes and updates. Each method then either runs one of those
 * adapters inside a transaction, or acquires a one-off query and maps the cursor into DetectorData
 * or DetectorStatus. Every write opens a transaction, marks it successful only after the statement
 * returns and ends it in finally, so a thrown exception rolls the write back. The LiveData methods
 * give a Callable to Room's invalidation tracker, which runs the query again whenever the named
 * table changes.
 */
package detector;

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

public final class DetectorDaoImpl implements DetectorDao {
  /**
   * Database shared by all adapters and queries; every statement below is compiled against it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DetectorData> __insertionAdapterOfDetectorData;

  public final EntityInsertionAdapter<DetectorStatus> __insertionAdapterOfDetectorStatus;

  public final EntityDeletionOrUpdateAdapter<DetectorData> __deletionAdapterOfDetectorData;

  public final EntityDeletionOrUpdateAdapter<DetectorData> __updateAdapterOfDetectorData;

  public final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStatus;

  public DetectorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A null getter binds SQL NULL. When the data value clashes with a unique or primary key,
    // INSERT OR REPLACE deletes the existing row before inserting the new one.
    this.__insertionAdapterOfDetectorData = new EntityInsertionAdapter<DetectorData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `detector_data` (`data`,`label`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetectorData value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        if (value.getDisplayLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayLabel());
        }
      }
    };
    this.__insertionAdapterOfDetectorStatus = new EntityInsertionAdapter<DetectorStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `detector_status` (`version`,`count`,`last_update`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetectorStatus value) {
        // Version is bound as a long, while the row count and last update are stored as strings,
        // each checked for null.
        stmt.bindLong(1, value.getVersion());
        if (value.getRowsCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRowsCount());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastUpdate());
        }
      }
    };
    // Deletes by the data column alone; the label plays no part in the match.
    this.__deletionAdapterOfDetectorData = new EntityDeletionOrUpdateAdapter<DetectorData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `detector_data` WHERE `data` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetectorData value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
      }
    };
    // The key is bound both as the new data value and in the WHERE clause, so an update can only
    // change the label and never moves a row to another key. A null key matches no row, because
    // data = NULL is never true.
    this.__updateAdapterOfDetectorData = new EntityDeletionOrUpdateAdapter<DetectorData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `detector_data` SET `data` = ?,`label` = ? WHERE `data` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetectorData value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        if (value.getDisplayLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayLabel());
        }
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrimaryKey());
        }
      }
    };
    // Shared statements are acquired and released around each use, so the compiled SQL is reused
    // across calls.
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM detector_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM detector_status";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DetectorData> data) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written within one transaction, so a failure part way through rolls back the
      // whole list.
      __insertionAdapterOfDetectorData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final DetectorData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by key; a DetectorData whose key is not stored removes nothing.
      __deletionAdapterOfDetectorData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertData(final DetectorData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetectorData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer count() {
    // COUNT always yields exactly one non-NULL row, 0 for an empty table, so this query in
    // practice returns an Integer and not null.
    final String _sql = "SELECT COUNT(data) FROM detector_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released in finally, so an exception during mapping does not
      // leave them open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DetectorData findByDataLike(final String data) {
    // For data "ab" the pattern becomes %ab%, which matches stored values such as "xaby" or "ab";
    // LIMIT 1 returns only the first such row.
    final String _sql = "SELECT * FROM detector_data WHERE data LIKE '%' || ? || '%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which makes the LIKE yield NULL; no row matches and the method
    // returns null.
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any rows are read; a missing column
      // throws.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final DetectorData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpDisplayLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpDisplayLabel = null;
        } else {
          _tmpDisplayLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        // Nullable columns are read through isNull, so a stored NULL becomes a Java null.
        _result = new DetectorData(_tmpData,_tmpDisplayLabel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and returned to the shared pool in
    // finally, after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      // Removes every row from detector_data only; the status table is cleared separately by
      // deleteAllStatus.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public void insertStatus(final DetectorStatus dataStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Readers take the row with the highest version, so inserting a greater version makes it the
      // current status.
      __insertionAdapterOfDetectorStatus.insert(dataStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStatus.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DetectorData>> getDataLive() {
    final String _sql = "SELECT * FROM detector_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as not transactional. The Callable runs again each time a write
    // invalidates detector_data, and the LiveData then emits the fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"detector_data"}, false, new Callable<List<DetectorData>>() {
      @Override
      public List<DetectorData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          // Capacity is set to the row count up front; an empty table gives an empty list, not
          // null.
          final List<DetectorData> _result = new ArrayList<DetectorData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetectorData _item;
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpDisplayLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpDisplayLabel = null;
            } else {
              _tmpDisplayLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item = new DetectorData(_tmpData,_tmpDisplayLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every run of the Callable, so it is released only when the
      // Callable itself is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DetectorData findExact(final String data) {
    // Same mapping as findByDataLike, but the argument is the whole LIKE pattern, so % and _ act
    // as wildcards and ASCII case is ignored.
    final String _sql = "SELECT * FROM detector_data WHERE data LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final DetectorData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpDisplayLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpDisplayLabel = null;
        } else {
          _tmpDisplayLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result = new DetectorData(_tmpData,_tmpDisplayLabel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DetectorStatus> getStatusLive() {
    // With rows of version 3 and 5 stored, the descending order with LIMIT 1 returns the version 5
    // row.
    final String _sql = "SELECT * FROM detector_status ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits null while detector_status is empty, and queries again after any write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"detector_status"}, false, new Callable<DetectorStatus>() {
      @Override
      public DetectorStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final DetectorStatus _result;
          if(_cursor.moveToFirst()) {
            final int _tmpVersionNumber;
            _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getString(_cursorIndexOfCount);
            }
            final String _tmpUpdateTimestamp;
            if (_cursor.isNull(_cursorIndexOfUpdateTimestamp)) {
              _tmpUpdateTimestamp = null;
            } else {
              _tmpUpdateTimestamp = _cursor.getString(_cursorIndexOfUpdateTimestamp);
            }
            _result = new DetectorStatus(_tmpVersionNumber,_tmpCount,_tmpUpdateTimestamp);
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
        _statement.release();
      }
    });
  }

  @Override
  public DetectorStatus getStatus() {
    // Blocking counterpart of getStatusLive with the same ordering and mapping; returns null when
    // the table is empty.
    final String _sql = "SELECT * FROM detector_status ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final DetectorStatus _result;
      if(_cursor.moveToFirst()) {
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getString(_cursorIndexOfCount);
        }
        final String _tmpUpdateTimestamp;
        if (_cursor.isNull(_cursorIndexOfUpdateTimestamp)) {
          _tmpUpdateTimestamp = null;
        } else {
          _tmpUpdateTimestamp = _cursor.getString(_cursorIndexOfUpdateTimestamp);
        }
        _result = new DetectorStatus(_tmpVersionNumber,_tmpCount,_tmpUpdateTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DetectorData> getAllData() {
    final String _sql = "SELECT * FROM detector_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      // Reads every row at once; an empty table gives an empty list rather than null.
      final List<DetectorData> _result = new ArrayList<DetectorData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetectorData _item;
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpDisplayLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpDisplayLabel = null;
        } else {
          _tmpDisplayLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item = new DetectorData(_tmpData,_tmpDisplayLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateData(final DetectorData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates by key inside a transaction; if no row matches, nothing changes and no error is
      // raised.
      __updateAdapterOfDetectorData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list, since this DAO names no dependency classes.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
