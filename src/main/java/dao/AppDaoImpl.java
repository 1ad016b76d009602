/*
 * Stores and loads the app's local records (credentials, sessions, ticket favorites, cache
 * entries, HashTripletta rows, landing counters and agreement updates) in SQLite through Room. The
 * constructor builds the SQL holders on the shared RoomDatabase: one insertion adapter per entity,
 * a deletion adapter and an update adapter, and one shared statement per delete. Each write method
 * opens a transaction, runs its adapter or statement, marks success and ends the transaction in
 * finally, so a throw rolls the write back. Each one-shot read acquires a pooled RoomSQLiteQuery,
 * binds its arguments, maps cursor columns by name into new objects, and closes the cursor and
 * releases the query in finally. Each LiveData reader keeps its query for the LiveData's lifetime
 * and reruns it when its table changes.
 */
package dao;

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

import app.model2.WindCredential;
import app.model2.WindSession;
import app.model2.HashTripletta;

import app.config.AgreementsUpdate;
import app.config.CacheEntry;

import app.ticket.TicketFavorite;

import it.dalvara.windmanager.repository.db.converter.LandingCounterListConverter;
import it.dalvara.windmanager.repository.db.converter.LoginTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.landing3.LandingCounter;
import app.landing3.LandingCounterDTO;

/**
 * Implements AppDao on one RoomDatabase. All fields are final and set once in the constructor, so
 * a single instance is shared by every method call on that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDaoImpl implements AppDao {
  // Database that every adapter, shared statement and query below runs against. Its transactions
  // belong to the calling thread, so each begin in a writer must be paired with the end in its
  // finally block.
  public final RoomDatabase __db;

  // Writes a credential row with INSERT OR REPLACE. A row that clashes on the table's key is
  // removed and replaced instead of raising a constraint error.
  public final EntityInsertionAdapter<WindCredential> __insertionAdapterOfCredential;

  // Inserts a favorite with INSERT OR REPLACE, so saving the same key again leaves a single row
  // holding the newer values.
  public final EntityInsertionAdapter<TicketFavorite> __insertionAdapterOfTicketFavorite;

  // Inserts a session row. The key placeholder is wrapped in nullif, so an id of 0 does not become
  // a literal 0 key.
  public final EntityInsertionAdapter<WindSession> __insertionAdapterOfSession;

  // Inserts a cache row with replace on conflict. Saving an existing key rewrites both its JSON
  // text and its timeToLive.
  public final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;

  // Inserts a HashTripletta row with replace on conflict, so a clashing row is overwritten as a
  // whole.
  public final EntityInsertionAdapter<HashTripletta> __insertionAdapterOfHashTripletta;

  // Inserts a landing counter row. Its trigger list is stored as one text column produced by
  // LandingCounterListConverter.
  public final EntityInsertionAdapter<LandingCounterDTO> __insertionAdapterOfLandingCounterDTO;

  // Inserts an agreements-update row. Both columns are strings, and a clash replaces the earlier
  // row.
  public final EntityInsertionAdapter<AgreementsUpdate> __insertionAdapterOfAgreementsUpdate;

  // Deletes favorites by city_id alone. One call removes every favorite row with that city,
  // whatever its ticket_id.
  public final EntityDeletionOrUpdateAdapter<TicketFavorite> __deletionAdapterOfTicketFavorite;

  // Rewrites all columns of the session row whose mPrimaryKey equals the object's session id.
  public final EntityDeletionOrUpdateAdapter<WindSession> __updateAdapterOfSession;

  // Shared statement that empties the session table. SharedSQLiteStatement hands its cached
  // compiled statement to one caller at a time and compiles a fresh one while that one is in use.
  public final SharedSQLiteStatement __preparedStmtOfDeleteSession;

  // Shared statement that removes all credential rows. It has no arguments, so it can be reused
  // without binding.
  public final SharedSQLiteStatement __preparedStmtOfDeleteCredential;

  // Shared statement that removes all favorite rows, unlike the deletion adapter, which removes by
  // city.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFavorites;

  // Shared statement that deletes a single cache key. It takes one bound argument per use.
  public final SharedSQLiteStatement __preparedStmtOfDeleteCacheEntry;

  // Shared statement that removes cache rows by the sign of timeToLive alone. It does not compare
  // against any clock value.
  public final SharedSQLiteStatement __preparedStmtOfClearExpiredCache;

  // Shared statement that empties the HashTripletta table.
  public final SharedSQLiteStatement __preparedStmtOfClearHashTriplets;

  // Shared statement that deletes a landing counter matched on all three key columns.
  public final SharedSQLiteStatement __preparedStmtOfDeleteLandingCounter;

  // Shared statement that empties the agreements-update table.
  public final SharedSQLiteStatement __preparedStmtOfClearAgreementsUpdates;

  // Only creates the statement holders. None of them compiles SQL here, because each adapter and
  // shared statement compiles its createQuery text the first time it is acquired.
  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCredential = new EntityInsertionAdapter<WindCredential>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, so bind must set index 1 for
        // customer_auto_login through index 8 for customer_username. Reordering one side without
        // the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `wind_credential` (`customer_auto_login`,`crypto_password`,`customer_code`,`customer_login_type`,`customer_token`,`customer_ts_token`,`customer_internal_id`,`customer_username`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WindCredential value) {
        // The boolean is stored as an integer: true binds 1 and false binds 0. The readers turn
        // any non-zero value back into true.
        final int _tmp;
        _tmp = value.isCustomerAutoLogin() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Every nullable getter is checked before binding and written as SQL NULL when absent,
        // because Android's bindString and bindBlob throw on a null argument.
        if (value.getCryptoPassword() == null) {
          stmt.bindNull(2);
        } else {
          // The password bytes are stored as a BLOB exactly as the getter returns them. This
          // method applies no transformation.
          stmt.bindBlob(2, value.getCryptoPassword());
        }
        if (value.getCustomerCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerCode());
        }
        final String _tmp_1;
        // The login type is turned into a string by LoginTypeConverter.format. A null result is
        // stored as NULL, and the readers pass the stored text back through
        // LoginTypeConverter.parse.
        _tmp_1 = LoginTypeConverter.format(value.getCustomerLoginType());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getCustomerToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomerToken());
        }
        if (value.getCustomerTsToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCustomerTsToken());
        }
        if (value.getCustomerInternalId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomerInternalId());
        }
        if (value.getCustomerUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerUsername());
        }
      }
    };
    this.__insertionAdapterOfTicketFavorite = new EntityInsertionAdapter<TicketFavorite>(__db) {
      @Override
      public String createQuery() {
        // Two integer columns. Index 1 carries city_id and index 2 carries ticket_id, matching the
        // bind order below.
        return "INSERT OR REPLACE INTO `my_ticket_favs` (`city_id`,`ticket_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketFavorite value) {
        // The ids come from primitive getters and are bound with no null branch. Both reach SQLite
        // as 64-bit integers.
        stmt.bindLong(1, value.getCityId());
        stmt.bindLong(2, value.getTicketId());
      }
    };
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<WindSession>(__db) {
      // A primary key of 0 is stored as NULL so that SQLite assigns a new one
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below. Position 6 is the key column and
        // passes through nullif before it reaches SQLite.
        return "INSERT OR REPLACE INTO `wind_session` (`current_line_id`,`current_token`,`jsession_id`,`customer_id`,`favorite_line_id`,`mPrimaryKey`,`pubsub_token`,`isDigital`,`xStack`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WindSession value) {
        if (value.getCurrentLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCurrentLineId());
        }
        if (value.getCurrentToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentToken());
        }
        if (value.getJsessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsessionId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerId());
        }
        if (value.getFavoriteLineId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFavoriteLineId());
        }
        // The session id is bound as is, so a value of 0 becomes a NULL key through nullif. The
        // key SQLite assigns is not read back, so the passed object still holds 0 after
        // saveSession.
        stmt.bindLong(6, value.getSessionId());
        if (value.getPubSubToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPubSubToken());
        }
        final int _tmp;
        // isDigital is stored as 1 or 0 and read back as true for any non-zero value.
        _tmp = value.isDigital() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getXStack() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getXStack());
        }
      }
    };
    this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter<CacheEntry>(__db) {
      @Override
      public String createQuery() {
        // The cache row holds a key, the cached JSON text and a timeToLive number, bound at
        // indexes 1 to 3.
        return "INSERT OR REPLACE INTO `cache` (`cacheKey`,`jsonCache`,`timeToLive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
        if (value.getCacheKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCacheKey());
        }
        if (value.getJsonCache() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonCache());
        }
        // timeToLive is a primitive long and is bound without a null check. clearExpiredCache
        // deletes each row whose value is above 0, so an entry saved with 0 survives that call.
        stmt.bindLong(3, value.getTimeToLive());
      }
    };
    this.__insertionAdapterOfHashTripletta = new EntityInsertionAdapter<HashTripletta>(__db) {
      @Override
      public String createQuery() {
        // Both columns are strings. A null msisdn or token is stored as NULL through the branches
        // below.
        return "INSERT OR REPLACE INTO `dalvara_hash_tripletta` (`msisdn`,`token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HashTripletta value) {
        if (value.getMsisdn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsisdn());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__insertionAdapterOfLandingCounterDTO = new EntityInsertionAdapter<LandingCounterDTO>(__db) {
      @Override
      public String createQuery() {
        // Three string key columns plus a text column that holds the serialized trigger list.
        return "INSERT OR REPLACE INTO `landing_dynamic_counter` (`contractId`,`customerId`,`lineId`,`triggers`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LandingCounterDTO value) {
        if (value.getContractId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContractId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerId());
        }
        if (value.getLineId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLineId());
        }
        final String _tmp;
        // The trigger list is serialized into one string by LandingCounterListConverter.toJson,
        // and getLandingCounter reverses it with fromJson. A change to one side must be mirrored
        // on the other, or stored rows stop parsing.
        _tmp = LandingCounterListConverter.toJson(value.getTriggers());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfAgreementsUpdate = new EntityInsertionAdapter<AgreementsUpdate>(__db) {
      @Override
      public String createQuery() {
        // Both id and last_update are stored as strings. This method does not parse or validate
        // the date text.
        return "INSERT OR REPLACE INTO `agreements_update_data` (`id`,`last_update`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgreementsUpdate value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdate());
        }
      }
    };
    this.__deletionAdapterOfTicketFavorite = new EntityDeletionOrUpdateAdapter<TicketFavorite>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause names only city_id, so the ticket id plays no part in matching.
        return "DELETE FROM `my_ticket_favs` WHERE `city_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketFavorite value) {
        // Only the city id is bound. For example, if favorites (3,10) and (3,11) both exist,
        // deleting a favorite with city 3 removes both rows.
        stmt.bindLong(1, value.getCityId());
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<WindSession>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail this statement. The error propagates
        // out of updateSession, and its transaction rolls back. The tenth placeholder is the key
        // in the WHERE clause.
        return "UPDATE OR ABORT `wind_session` SET `current_line_id` = ?,`current_token` = ?,`jsession_id` = ?,`customer_id` = ?,`favorite_line_id` = ?,`mPrimaryKey` = ?,`pubsub_token` = ?,`isDigital` = ?,`xStack` = ? WHERE `mPrimaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WindSession value) {
        if (value.getCurrentLineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCurrentLineId());
        }
        if (value.getCurrentToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentToken());
        }
        if (value.getJsessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsessionId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerId());
        }
        if (value.getFavoriteLineId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFavoriteLineId());
        }
        // Position 6 writes the key column with the same id that the WHERE clause matches, so the
        // key of the updated row never changes.
        stmt.bindLong(6, value.getSessionId());
        if (value.getPubSubToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPubSubToken());
        }
        final int _tmp;
        _tmp = value.isDigital() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getXStack() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getXStack());
        }
        // The same session id is bound again for the WHERE clause. An id that matches no row, such
        // as 0 for a session never saved, updates nothing and raises no error.
        stmt.bindLong(10, value.getSessionId());
      }
    };
    this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every session row at once.
        final String _query = "DELETE FROM wind_session";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCredential = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every stored credential.
        final String _query = "DELETE FROM wind_credential";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all favorites regardless of city or ticket.
        final String _query = "DELETE FROM my_ticket_favs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCacheEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, equality with NULL is never true, so deleteCacheEntry(null) removes nothing.
        final String _query = "DELETE FROM cache WHERE cacheKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpiredCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters by timeToLive alone, without the current time: every row with a positive value
        // is deleted, and rows at 0 or below stay. For example, rows with 0, 60000 and -1 leave
        // the 0 and -1 rows behind.
        final String _query = "DELETE FROM cache WHERE timeToLive > 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearHashTriplets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all HashTripletta rows.
        final String _query = "DELETE FROM dalvara_hash_tripletta";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLandingCounter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three columns must match. A null argument binds NULL, which never compares equal, so
        // that call deletes nothing.
        final String _query = "DELETE FROM landing_dynamic_counter WHERE contractId = ? AND customerId = ? AND lineId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAgreementsUpdates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all agreements-update rows.
        final String _query = "DELETE FROM agreements_update_data";
        return _query;
      }
    };
  }

  // Runs the single insert inside a transaction, so a throw from the converter or the statement
  // leaves the table unchanged.
  @Override
  public void saveLandingCounter(final LandingCounterDTO landingCounterDTO) {
    // Room's check that the call is not being made from inside a suspending transaction on another
    // context. It throws before any transaction opens.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfLandingCounterDTO.insert(landingCounterDTO);
      // Without this mark, endTransaction rolls back. An exception from insert skips this line and
      // so discards the write.
      this.__db.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction on every path, keeping begin and end balanced on
      // this thread.
      this.__db.endTransaction();
    }
  }

  // Looks up one counter by its three key values and rebuilds its trigger list. Returns null when
  // no row matches, which includes any call with a null argument.
  @Override
  public LandingCounterDTO getLandingCounter(final String contractId, final String customerId,
      final String lineId) {
    final String _sql = "SELECT * FROM landing_dynamic_counter WHERE contractId = ? AND customerId = ? AND lineId = ?";
    // Takes a pooled query object sized for three arguments. It must be released once the cursor
    // is finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (contractId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contractId);
    }
    _argIndex = 2;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    _argIndex = 3;
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineId);
    }
    this.__db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement without copying the cursor and without a cancellation
    // signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter. A missing column
      // throws IllegalArgumentException instead of reading the wrong value.
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "lineId");
      final int _cursorIndexOfTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
      final LandingCounterDTO _result;
      // Only the first row is read. Any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpContractId;
        if (_cursor.isNull(_cursorIndexOfContractId)) {
          _tmpContractId = null;
        } else {
          _tmpContractId = _cursor.getString(_cursorIndexOfContractId);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final String _tmpLineId;
        if (_cursor.isNull(_cursorIndexOfLineId)) {
          _tmpLineId = null;
        } else {
          _tmpLineId = _cursor.getString(_cursorIndexOfLineId);
        }
        final List<LandingCounter> _tmpTriggers;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTriggers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTriggers);
        }
        // fromJson receives null when the column is NULL. What it returns in that case depends on
        // the converter.
        _tmpTriggers = LandingCounterListConverter.fromJson(_tmp);
        _result = new LandingCounterDTO(_tmpContractId,_tmpCustomerId,_tmpLineId,_tmpTriggers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, so a reused query object is
      // never tied to a live cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one session row into a new WindSession through its setters and returns null when the
  // table is empty. With no ORDER BY, SQLite decides which row comes back when several exist.
  @Override
  public WindSession getSession() {
    final String _sql = "SELECT * from wind_session LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrentLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_line_id");
      final int _cursorIndexOfCurrentToken = CursorUtil.getColumnIndexOrThrow(_cursor, "current_token");
      final int _cursorIndexOfJsessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsession_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFavoriteLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_line_id");
      // The field named session id is read from the mPrimaryKey column, the same column the insert
      // and update adapters write it to.
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "mPrimaryKey");
      final int _cursorIndexOfPubSubToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pubsub_token");
      final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
      final int _cursorIndexOfXStack = CursorUtil.getColumnIndexOrThrow(_cursor, "xStack");
      final WindSession _result;
      if(_cursor.moveToFirst()) {
        _result = new WindSession();
        final String _tmpCurrentLineId;
        if (_cursor.isNull(_cursorIndexOfCurrentLineId)) {
          _tmpCurrentLineId = null;
        } else {
          _tmpCurrentLineId = _cursor.getString(_cursorIndexOfCurrentLineId);
        }
        _result.setCurrentLineId(_tmpCurrentLineId);
        final String _tmpCurrentToken;
        if (_cursor.isNull(_cursorIndexOfCurrentToken)) {
          _tmpCurrentToken = null;
        } else {
          _tmpCurrentToken = _cursor.getString(_cursorIndexOfCurrentToken);
        }
        _result.setCurrentToken(_tmpCurrentToken);
        final String _tmpJsessionId;
        if (_cursor.isNull(_cursorIndexOfJsessionId)) {
          _tmpJsessionId = null;
        } else {
          _tmpJsessionId = _cursor.getString(_cursorIndexOfJsessionId);
        }
        _result.setJsessionId(_tmpJsessionId);
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        _result.setCustomerId(_tmpCustomerId);
        final String _tmpFavoriteLineId;
        if (_cursor.isNull(_cursorIndexOfFavoriteLineId)) {
          _tmpFavoriteLineId = null;
        } else {
          _tmpFavoriteLineId = _cursor.getString(_cursorIndexOfFavoriteLineId);
        }
        _result.setFavoriteLineId(_tmpFavoriteLineId);
        final long _tmpSessionId;
        // The key is read as a primitive long with no null check.
        _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmpPubSubToken;
        if (_cursor.isNull(_cursorIndexOfPubSubToken)) {
          _tmpPubSubToken = null;
        } else {
          _tmpPubSubToken = _cursor.getString(_cursorIndexOfPubSubToken);
        }
        _result.setPubSubToken(_tmpPubSubToken);
        final boolean _tmpIsDigital;
        final int _tmp;
        // Any non-zero integer becomes true. For example, a stored 1 yields true and a stored 0
        // yields false.
        _tmp = _cursor.getInt(_cursorIndexOfIsDigital);
        _tmpIsDigital = _tmp != 0;
        _result.setDigital(_tmpIsDigital);
        final String _tmpXStack;
        if (_cursor.isNull(_cursorIndexOfXStack)) {
          _tmpXStack = null;
        } else {
          _tmpXStack = _cursor.getString(_cursorIndexOfXStack);
        }
        _result.setXStack(_tmpXStack);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces one HashTripletta in its own transaction. A row with the same key is
  // overwritten.
  @Override
  public void saveHashTriplet(final HashTripletta hashTripletta) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfHashTripletta.insert(hashTripletta);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Inserts or replaces one favorite in its own transaction. LiveData built on the favorites table
  // is notified after the transaction commits.
  @Override
  public void saveFavorite(final TicketFavorite favorite) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTicketFavorite.insert(favorite);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns every credential row in cursor order. An empty table gives an empty list, not null.
  @Override
  public List<WindCredential> getCredentials() {
    final String _sql = "SELECT * FROM wind_credential";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_auto_login");
      final int _cursorIndexOfCryptoPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_password");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_code");
      final int _cursorIndexOfCustomerLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_login_type");
      final int _cursorIndexOfCustomerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_token");
      final int _cursorIndexOfCustomerTsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_ts_token");
      final int _cursorIndexOfCustomerInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_internal_id");
      final int _cursorIndexOfCustomerUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_username");
      // The list is sized from getCount, which makes the cursor count all rows before the loop
      // starts.
      final List<WindCredential> _result = new ArrayList<WindCredential>(_cursor.getCount());
      // moveToNext starts from the position before the first row, so each row is visited exactly
      // once.
      while(_cursor.moveToNext()) {
        final WindCredential _item;
        _item = new WindCredential();
        final boolean _tmpCustomerAutoLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustomerAutoLogin);
        _tmpCustomerAutoLogin = _tmp != 0;
        _item.setCustomerAutoLogin(_tmpCustomerAutoLogin);
        final byte[] _tmpCryptoPassword;
        if (_cursor.isNull(_cursorIndexOfCryptoPassword)) {
          _tmpCryptoPassword = null;
        } else {
          _tmpCryptoPassword = _cursor.getBlob(_cursorIndexOfCryptoPassword);
        }
        _item.setCryptoPassword(_tmpCryptoPassword);
        final String _tmpCustomerCode;
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _tmpCustomerCode = null;
        } else {
          _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        _item.setCustomerCode(_tmpCustomerCode);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCustomerLoginType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCustomerLoginType);
        }
        // The stored login-type string, or null, is passed to LoginTypeConverter.parse. The stored
        // text must be in a form parse accepts.
        _item.setCustomerLoginType(LoginTypeConverter.parse(_tmp_1));
        final String _tmpCustomerToken;
        if (_cursor.isNull(_cursorIndexOfCustomerToken)) {
          _tmpCustomerToken = null;
        } else {
          _tmpCustomerToken = _cursor.getString(_cursorIndexOfCustomerToken);
        }
        _item.setCustomerToken(_tmpCustomerToken);
        final String _tmpCustomerTsToken;
        if (_cursor.isNull(_cursorIndexOfCustomerTsToken)) {
          _tmpCustomerTsToken = null;
        } else {
          _tmpCustomerTsToken = _cursor.getString(_cursorIndexOfCustomerTsToken);
        }
        _item.setCustomerTsToken(_tmpCustomerTsToken);
        final String _tmpCustomerInternalId;
        if (_cursor.isNull(_cursorIndexOfCustomerInternalId)) {
          _tmpCustomerInternalId = null;
        } else {
          _tmpCustomerInternalId = _cursor.getString(_cursorIndexOfCustomerInternalId);
        }
        _item.setCustomerInternalId(_tmpCustomerInternalId);
        final String _tmpCustomerUsername;
        if (_cursor.isNull(_cursorIndexOfCustomerUsername)) {
          _tmpCustomerUsername = null;
        } else {
          _tmpCustomerUsername = _cursor.getString(_cursorIndexOfCustomerUsername);
        }
        _item.setCustomerUsername(_tmpCustomerUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the query when it becomes active and again whenever a write
  // invalidates the favorites table. The query does not run during this call.
  @Override
  public LiveData<List<TicketFavorite>> getFavoritesLiveData() {
    final String _sql = "SELECT * from my_ticket_favs";
    // The query is acquired once and shared by every rerun of the callable, so call does not
    // release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means each rerun is not wrapped in a transaction. The string array names the
    // table whose changes trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"my_ticket_favs"}, false, new Callable<List<TicketFavorite>>() {
      @Override
      public List<TicketFavorite> call() throws Exception {
        // A fresh cursor is opened on each rerun and closed in finally, while the query object
        // stays acquired.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFavoriteCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfFavoriteTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final List<TicketFavorite> _result = new ArrayList<TicketFavorite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketFavorite _item;
            final int _tmpFavoriteCityId;
            _tmpFavoriteCityId = _cursor.getInt(_cursorIndexOfFavoriteCityId);
            final int _tmpFavoriteTicketId;
            _tmpFavoriteTicketId = _cursor.getInt(_cursorIndexOfFavoriteTicketId);
            // Both ids are read with getInt, so a stored value outside the int range is truncated.
            _item = new TicketFavorite(_tmpFavoriteCityId,_tmpFavoriteTicketId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, because the
      // LiveData may rerun it at any time until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes through the deletion adapter inside a transaction. The count of removed rows is not
  // returned.
  @Override
  public void deleteFavorite(final TicketFavorite favorite) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle binds only the city id, so every favorite for that city is removed, not just the
      // passed pair.
      this.__deletionAdapterOfTicketFavorite.handle(favorite);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Emits the first favorite whose city_id equals cityId, or null when none matches. A null cityId
  // binds NULL, which matches no row, so the LiveData emits null.
  @Override
  public LiveData<TicketFavorite> getFavoriteByCityLiveData(final Integer cityId) {
    // Writing ? = city_id gives the same test as city_id = ?.
    final String _sql = "SELECT * from my_ticket_favs WHERE ? = city_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is unboxed and bound as a long, after the null branch above has handled the
      // absent case.
      _statement.bindLong(_argIndex, cityId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"my_ticket_favs"}, false, new Callable<TicketFavorite>() {
      @Override
      public TicketFavorite call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFavoriteCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfFavoriteTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final TicketFavorite _result;
          if(_cursor.moveToFirst()) {
            final int _tmpFavoriteCityId;
            _tmpFavoriteCityId = _cursor.getInt(_cursorIndexOfFavoriteCityId);
            final int _tmpFavoriteTicketId;
            _tmpFavoriteTicketId = _cursor.getInt(_cursorIndexOfFavoriteTicketId);
            _result = new TicketFavorite(_tmpFavoriteCityId,_tmpFavoriteTicketId);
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

  // Returns the first credential row, or null when the table is empty. There is no ORDER BY to fix
  // which row is first.
  @Override
  public WindCredential getCredential() {
    final String _sql = "SELECT * FROM wind_credential LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_auto_login");
      final int _cursorIndexOfCryptoPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_password");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_code");
      final int _cursorIndexOfCustomerLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_login_type");
      final int _cursorIndexOfCustomerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_token");
      final int _cursorIndexOfCustomerTsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_ts_token");
      final int _cursorIndexOfCustomerInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_internal_id");
      final int _cursorIndexOfCustomerUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_username");
      final WindCredential _result;
      if(_cursor.moveToFirst()) {
        _result = new WindCredential();
        final boolean _tmpCustomerAutoLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustomerAutoLogin);
        _tmpCustomerAutoLogin = _tmp != 0;
        _result.setCustomerAutoLogin(_tmpCustomerAutoLogin);
        final byte[] _tmpCryptoPassword;
        if (_cursor.isNull(_cursorIndexOfCryptoPassword)) {
          _tmpCryptoPassword = null;
        } else {
          _tmpCryptoPassword = _cursor.getBlob(_cursorIndexOfCryptoPassword);
        }
        _result.setCryptoPassword(_tmpCryptoPassword);
        final String _tmpCustomerCode;
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _tmpCustomerCode = null;
        } else {
          _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        _result.setCustomerCode(_tmpCustomerCode);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCustomerLoginType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCustomerLoginType);
        }
        // The login type is rebuilt through LoginTypeConverter.parse, mirroring the format call
        // used on insert.
        _result.setCustomerLoginType(LoginTypeConverter.parse(_tmp_1));
        final String _tmpCustomerToken;
        if (_cursor.isNull(_cursorIndexOfCustomerToken)) {
          _tmpCustomerToken = null;
        } else {
          _tmpCustomerToken = _cursor.getString(_cursorIndexOfCustomerToken);
        }
        _result.setCustomerToken(_tmpCustomerToken);
        final String _tmpCustomerTsToken;
        if (_cursor.isNull(_cursorIndexOfCustomerTsToken)) {
          _tmpCustomerTsToken = null;
        } else {
          _tmpCustomerTsToken = _cursor.getString(_cursorIndexOfCustomerTsToken);
        }
        _result.setCustomerTsToken(_tmpCustomerTsToken);
        final String _tmpCustomerInternalId;
        if (_cursor.isNull(_cursorIndexOfCustomerInternalId)) {
          _tmpCustomerInternalId = null;
        } else {
          _tmpCustomerInternalId = _cursor.getString(_cursorIndexOfCustomerInternalId);
        }
        _result.setCustomerInternalId(_tmpCustomerInternalId);
        final String _tmpCustomerUsername;
        if (_cursor.isNull(_cursorIndexOfCustomerUsername)) {
          _tmpCustomerUsername = null;
        } else {
          _tmpCustomerUsername = _cursor.getString(_cursorIndexOfCustomerUsername);
        }
        _result.setCustomerUsername(_tmpCustomerUsername);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces the credential in a transaction. A clash on the table's key swaps in the
  // new row.
  @Override
  public void saveCredential(final WindCredential credential) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfCredential.insert(credential);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Applies the update adapter inside a transaction. The changed-row count from handle is dropped,
  // so a caller cannot tell an updated row from a missing one.
  @Override
  public void updateSession(final WindSession session) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfSession.handle(session);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Looks up a HashTripletta by msisdn. A null argument or no match returns null, and only the
  // first match is used.
  @Override
  public HashTripletta getHashTriplet(final String msisdn) {
    final String _sql = "SELECT * FROM dalvara_hash_tripletta WHERE msisdn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msisdn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msisdn);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsisdnAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
      final int _cursorIndexOfTokenAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final HashTripletta _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMsisdnAlt;
        if (_cursor.isNull(_cursorIndexOfMsisdnAlt)) {
          _tmpMsisdnAlt = null;
        } else {
          _tmpMsisdnAlt = _cursor.getString(_cursorIndexOfMsisdnAlt);
        }
        final String _tmpTokenAlt;
        if (_cursor.isNull(_cursorIndexOfTokenAlt)) {
          _tmpTokenAlt = null;
        } else {
          _tmpTokenAlt = _cursor.getString(_cursorIndexOfTokenAlt);
        }
        // The constructor takes msisdn first and token second, in the order the columns are read.
        _result = new HashTripletta(_tmpMsisdnAlt,_tmpTokenAlt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Acquires the shared statement before the transaction opens and releases it in finally after
  // the transaction ends, so the cached statement is handed back even after a failure.
  @Override
  public void clearExpiredCache() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpiredCache.acquire();
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfClearExpiredCache.release(_stmt);
    }
  }

  // Removes the cache row for one key. The argument is bound on the acquired statement,
  // overwriting whatever a previous caller bound.
  @Override
  public void deleteCacheEntry(final String cacheKey) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheEntry.acquire();
    int _argIndex = 1;
    if (cacheKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cacheKey);
    }
    this.__db.beginTransaction();
    try {
      // Runs the delete with the key bound above. If no row has that key, zero rows change and no
      // error is raised.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteCacheEntry.release(_stmt);
    }
  }

  // Inserts or replaces a session in a transaction. A new session should carry id 0 so that nullif
  // lets SQLite supply the key.
  @Override
  public void saveSession(final WindSession session) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSession.insert(session);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Inserts or replaces by cache key, so saving an existing key overwrites its JSON text and
  // timeToLive.
  @Override
  public void saveCacheEntry(final CacheEntry cacheDB) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfCacheEntry.insert(cacheDB);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Inserts or replaces one agreements-update row in a transaction.
  @Override
  public void saveAgreementsUpdate(final AgreementsUpdate agreementsUpdate) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfAgreementsUpdate.insert(agreementsUpdate);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // LiveData over the session table that reruns its one-row query after each committed change to
  // that table and emits null when the table is empty.
  @Override
  public LiveData<WindSession> getSessionLiveData() {
    final String _sql = "SELECT * from wind_session LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"wind_session"}, false, new Callable<WindSession>() {
      @Override
      public WindSession call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrentLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_line_id");
          final int _cursorIndexOfCurrentToken = CursorUtil.getColumnIndexOrThrow(_cursor, "current_token");
          final int _cursorIndexOfJsessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsession_id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfFavoriteLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_line_id");
          // The session id comes from the mPrimaryKey column here too, matching the one-shot
          // getSession.
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "mPrimaryKey");
          final int _cursorIndexOfPubSubToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pubsub_token");
          final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
          final int _cursorIndexOfXStack = CursorUtil.getColumnIndexOrThrow(_cursor, "xStack");
          final WindSession _result;
          if(_cursor.moveToFirst()) {
            _result = new WindSession();
            final String _tmpCurrentLineId;
            if (_cursor.isNull(_cursorIndexOfCurrentLineId)) {
              _tmpCurrentLineId = null;
            } else {
              _tmpCurrentLineId = _cursor.getString(_cursorIndexOfCurrentLineId);
            }
            _result.setCurrentLineId(_tmpCurrentLineId);
            final String _tmpCurrentToken;
            if (_cursor.isNull(_cursorIndexOfCurrentToken)) {
              _tmpCurrentToken = null;
            } else {
              _tmpCurrentToken = _cursor.getString(_cursorIndexOfCurrentToken);
            }
            _result.setCurrentToken(_tmpCurrentToken);
            final String _tmpJsessionId;
            if (_cursor.isNull(_cursorIndexOfJsessionId)) {
              _tmpJsessionId = null;
            } else {
              _tmpJsessionId = _cursor.getString(_cursorIndexOfJsessionId);
            }
            _result.setJsessionId(_tmpJsessionId);
            final String _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            }
            _result.setCustomerId(_tmpCustomerId);
            final String _tmpFavoriteLineId;
            if (_cursor.isNull(_cursorIndexOfFavoriteLineId)) {
              _tmpFavoriteLineId = null;
            } else {
              _tmpFavoriteLineId = _cursor.getString(_cursorIndexOfFavoriteLineId);
            }
            _result.setFavoriteLineId(_tmpFavoriteLineId);
            final long _tmpSessionId;
            _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
            _result.setSessionId(_tmpSessionId);
            final String _tmpPubSubToken;
            if (_cursor.isNull(_cursorIndexOfPubSubToken)) {
              _tmpPubSubToken = null;
            } else {
              _tmpPubSubToken = _cursor.getString(_cursorIndexOfPubSubToken);
            }
            _result.setPubSubToken(_tmpPubSubToken);
            final boolean _tmpIsDigital;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDigital);
            _tmpIsDigital = _tmp != 0;
            _result.setDigital(_tmpIsDigital);
            final String _tmpXStack;
            if (_cursor.isNull(_cursorIndexOfXStack)) {
              _tmpXStack = null;
            } else {
              _tmpXStack = _cursor.getString(_cursorIndexOfXStack);
            }
            _result.setXStack(_tmpXStack);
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
        // Releases the pooled query only once the callable itself is collected, since the LiveData
        // may still rerun it.
        _statement.release();
      }
    });
  }

  // Returns the cache row for a key, or null when there is none or the key is null. The returned
  // entry is not filtered by timeToLive here.
  @Override
  public CacheEntry getCacheEntry(final String cacheKey) {
    // LIMIT 1 stops the scan at the first match for the key.
    final String _sql = "SELECT * from cache WHERE ? = cacheKey  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cacheKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheKey);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheKey");
      final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonCache");
      final int _cursorIndexOfTimeToLiveValue = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToLive");
      final CacheEntry _result;
      if(_cursor.moveToFirst()) {
        final String _tmpKeyValue;
        if (_cursor.isNull(_cursorIndexOfKeyValue)) {
          _tmpKeyValue = null;
        } else {
          _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        }
        final String _tmpJsonValue;
        if (_cursor.isNull(_cursorIndexOfJsonValue)) {
          _tmpJsonValue = null;
        } else {
          _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
        }
        final long _tmpTimeToLiveValue;
        _tmpTimeToLiveValue = _cursor.getLong(_cursorIndexOfTimeToLiveValue);
        // The constructor takes key, JSON text and timeToLive in that order.
        _result = new CacheEntry(_tmpKeyValue,_tmpJsonValue,_tmpTimeToLiveValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the agreements-update row with the given id, or null when none matches. A null id
  // always yields null.
  @Override
  public AgreementsUpdate getAgreementsUpdate(final String id) {
    final String _sql = "SELECT * FROM agreements_update_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final AgreementsUpdate _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        // The constructor order is id first, then last_update text.
        _result = new AgreementsUpdate(_tmpId,_tmpLastUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all agreements-update rows in cursor order. The list is empty, never null, when the
  // table has no rows.
  @Override
  public List<AgreementsUpdate> getAllAgreementsUpdates() {
    final String _sql = "SELECT * FROM agreements_update_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final List<AgreementsUpdate> _result = new ArrayList<AgreementsUpdate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AgreementsUpdate _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item = new AgreementsUpdate(_tmpId,_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empties the credential table in a transaction. Credential LiveData observers see null after
  // the commit.
  @Override
  public void clearCredentials() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCredential.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteCredential.release(_stmt);
    }
  }

  // LiveData of the first credential row that reruns after each committed change to the credential
  // table.
  @Override
  public LiveData<WindCredential> getCredentialLiveData() {
    final String _sql = "SELECT * FROM wind_credential LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"wind_credential"}, false, new Callable<WindCredential>() {
      @Override
      public WindCredential call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_auto_login");
          final int _cursorIndexOfCryptoPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_password");
          final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_code");
          final int _cursorIndexOfCustomerLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_login_type");
          final int _cursorIndexOfCustomerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_token");
          final int _cursorIndexOfCustomerTsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_ts_token");
          final int _cursorIndexOfCustomerInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_internal_id");
          final int _cursorIndexOfCustomerUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_username");
          final WindCredential _result;
          if(_cursor.moveToFirst()) {
            _result = new WindCredential();
            final boolean _tmpCustomerAutoLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCustomerAutoLogin);
            _tmpCustomerAutoLogin = _tmp != 0;
            _result.setCustomerAutoLogin(_tmpCustomerAutoLogin);
            final byte[] _tmpCryptoPassword;
            if (_cursor.isNull(_cursorIndexOfCryptoPassword)) {
              _tmpCryptoPassword = null;
            } else {
              _tmpCryptoPassword = _cursor.getBlob(_cursorIndexOfCryptoPassword);
            }
            _result.setCryptoPassword(_tmpCryptoPassword);
            final String _tmpCustomerCode;
            if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
              _tmpCustomerCode = null;
            } else {
              _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
            }
            _result.setCustomerCode(_tmpCustomerCode);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCustomerLoginType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomerLoginType);
            }
            // The login type is rebuilt through LoginTypeConverter.parse on each rerun.
            _result.setCustomerLoginType(LoginTypeConverter.parse(_tmp_1));
            final String _tmpCustomerToken;
            if (_cursor.isNull(_cursorIndexOfCustomerToken)) {
              _tmpCustomerToken = null;
            } else {
              _tmpCustomerToken = _cursor.getString(_cursorIndexOfCustomerToken);
            }
            _result.setCustomerToken(_tmpCustomerToken);
            final String _tmpCustomerTsToken;
            if (_cursor.isNull(_cursorIndexOfCustomerTsToken)) {
              _tmpCustomerTsToken = null;
            } else {
              _tmpCustomerTsToken = _cursor.getString(_cursorIndexOfCustomerTsToken);
            }
            _result.setCustomerTsToken(_tmpCustomerTsToken);
            final String _tmpCustomerInternalId;
            if (_cursor.isNull(_cursorIndexOfCustomerInternalId)) {
              _tmpCustomerInternalId = null;
            } else {
              _tmpCustomerInternalId = _cursor.getString(_cursorIndexOfCustomerInternalId);
            }
            _result.setCustomerInternalId(_tmpCustomerInternalId);
            final String _tmpCustomerUsername;
            if (_cursor.isNull(_cursorIndexOfCustomerUsername)) {
              _tmpCustomerUsername = null;
            } else {
              _tmpCustomerUsername = _cursor.getString(_cursorIndexOfCustomerUsername);
            }
            _result.setCustomerUsername(_tmpCustomerUsername);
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
        // Releases the pooled query when the callable is collected, not after each run.
        _statement.release();
      }
    });
  }

  // Empties the agreements-update table using the shared statement, which is released in finally.
  @Override
  public void clearAgreementsUpdates() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAgreementsUpdates.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfClearAgreementsUpdates.release(_stmt);
    }
  }

  // Empties the HashTripletta table inside a transaction.
  @Override
  public void clearHashTriplets() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHashTriplets.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfClearHashTriplets.release(_stmt);
    }
  }

  // Empties the session table. Session LiveData observers receive null once the transaction
  // commits.
  @Override
  public void clearSessions() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteSession.release(_stmt);
    }
  }

  // Deletes one landing counter matched on all three keys. The arguments are bound before the
  // transaction opens.
  @Override
  public void deleteLandingCounter(final String contractId, final String customerId,
      final String lineId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLandingCounter.acquire();
    int _argIndex = 1;
    if (contractId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contractId);
    }
    _argIndex = 2;
    if (customerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customerId);
    }
    _argIndex = 3;
    if (lineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lineId);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteLandingCounter.release(_stmt);
    }
  }

  // Empties the favorites table, which also triggers a rerun of both favorites LiveData queries.
  @Override
  public void clearFavorites() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorites.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteFavorites.release(_stmt);
    }
  }

  // Lists the type converters that must be supplied to the database when it is built. The list is
  // empty because LoginTypeConverter and LandingCounterListConverter are called statically here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
