/*
 * Supplies Room with the schema of WindDB. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates, drops and checks the tables, and Room calls those hooks when the file is created,
 * migrated or opened. The same table names appear in createAllTables, dropAllTables,
 * validateMigration, the invalidation tracker and clearAllTables. Adding or renaming a table or
 * column therefore means changing every one of those places together. The DAO is built lazily once
 * and then shared.
 */
package it.dalvara.windmanager.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import dao.AppDao;
import dao.AppDaoImpl;

/**
 * The concrete WindDB of the app (version 224): it creates, checks and clears the seven tables of
 * the entities listed on WindDB and hands out the DAO (AppDaoImpl).
 */
@SuppressWarnings("unchecked")
public final class WindDB_Impl extends WindDB {
  /**
   * Volatile, so a thread that sees it non-null outside the lock in windDao also sees a fully
   * built object.
   */
  private volatile AppDao _appDao;

  /**
   * Builds the SQLite helper from the configuration that the Room builder assembled; the callback
   * installed here is where schema creation, migration checks and open hooks are wired in.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 224 here must match the @Database version on WindDB and the target of its last
    // migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(224) {
      // Room runs this on a new database file, and after dropAllTables when it recreates the
      // schema instead of migrating. IF NOT EXISTS keeps a rerun from failing on tables that are
      // already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mPrimaryKey is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids and never reuses
        // the value of a deleted row; every other column accepts NULL except isDigital.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_session` (`current_line_id` TEXT, `current_token` TEXT, `jsession_id` TEXT, `customer_id` TEXT, `favorite_line_id` TEXT, `mPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pubsub_token` TEXT, `isDigital` INTEGER NOT NULL, `xStack` TEXT)");
        // customer_internal_id is the key, so there is at most one credential row per internal id;
        // crypto_password is stored as raw bytes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_credential` (`customer_auto_login` INTEGER NOT NULL, `crypto_password` BLOB, `customer_code` TEXT, `customer_login_type` TEXT, `customer_token` TEXT, `customer_ts_token` TEXT, `customer_internal_id` TEXT NOT NULL, `customer_username` TEXT, PRIMARY KEY(`customer_internal_id`))");
        // The table is keyed by city_id alone, so each city holds one ticket_id, and a second
        // insert for the same city conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_ticket_favs` (`city_id` INTEGER NOT NULL, `ticket_id` INTEGER NOT NULL, PRIMARY KEY(`city_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`cacheKey` TEXT NOT NULL, `jsonCache` TEXT NOT NULL, `timeToLive` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dalvara_hash_tripletta` (`msisdn` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`msisdn`))");
        // The composite key makes a row unique per contract, customer and line combination;
        // triggers may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `landing_dynamic_counter` (`contractId` TEXT NOT NULL, `customerId` TEXT NOT NULL, `lineId` TEXT NOT NULL, `triggers` TEXT, PRIMARY KEY(`contractId`, `customerId`, `lineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `agreements_update_data` (`id` TEXT NOT NULL, `last_update` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. Its row with id 42 stores the schema identity hash, which must
        // equal the first hash passed to RoomOpenHelper below, or the open is refused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e747753b4d309bae4a65b6e21d8e99bd\")");
      }

      // Drops only the entity tables and leaves room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wind_session`");
        _db.execSQL("DROP TABLE IF EXISTS `wind_credential`");
        _db.execSQL("DROP TABLE IF EXISTS `my_ticket_favs`");
        _db.execSQL("DROP TABLE IF EXISTS `cache`");
        _db.execSQL("DROP TABLE IF EXISTS `dalvara_hash_tripletta`");
        _db.execSQL("DROP TABLE IF EXISTS `landing_dynamic_counter`");
        _db.execSQL("DROP TABLE IF EXISTS `agreements_update_data`");
      }

      // Forwards the creation event to each callback registered on the builder, in registration
      // order; the tables already exist at this point.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set up on this connection before the registered
      // callbacks run, so those callbacks find the database ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text sync triggers before migrations change tables. This schema declares
      // no FTS tables (the shadow map in createInvalidationTracker is empty), so normally there is
      // nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After the migrations of WindDB have run, each table on disk must have the schema its entity
      // expects (column name, type, NOT NULL flag and primary-key position), or the open fails.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is (name, SQL type, NOT NULL, primary-key position). Position 0 means the
        // column is outside the key, and 1 means it is the first key column. The size hint 9
        // matches the nine session columns.
        final HashMap<String, TableInfo.Column> _columnsWindSession = new HashMap<String, TableInfo.Column>(9);
        _columnsWindSession.put("current_line_id", new TableInfo.Column("current_line_id", "TEXT", false, 0));
        _columnsWindSession.put("current_token", new TableInfo.Column("current_token", "TEXT", false, 0));
        _columnsWindSession.put("jsession_id", new TableInfo.Column("jsession_id", "TEXT", false, 0));
        _columnsWindSession.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0));
        _columnsWindSession.put("favorite_line_id", new TableInfo.Column("favorite_line_id", "TEXT", false, 0));
        // This is the only column with key position 1; it is NOT NULL because the create statement
        // declares it as the primary key.
        _columnsWindSession.put("mPrimaryKey", new TableInfo.Column("mPrimaryKey", "INTEGER", true, 1));
        _columnsWindSession.put("pubsub_token", new TableInfo.Column("pubsub_token", "TEXT", false, 0));
        _columnsWindSession.put("isDigital", new TableInfo.Column("isDigital", "INTEGER", true, 0));
        _columnsWindSession.put("xStack", new TableInfo.Column("xStack", "TEXT", false, 0));
        // The expected sets are empty, matching the create statements, which declare no foreign
        // keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindSession = new TableInfo("wind_session", _columnsWindSession, _foreignKeysWindSession, _indicesWindSession);
        // Reads the live schema of the table from SQLite; the expected description is compared
        // against it.
        final TableInfo _existingWindSession = TableInfo.read(_db, "wind_session");
        // Any difference in columns, types, NOT NULL flags, key positions or foreign keys throws,
        // which aborts the open instead of letting a mismatched table be used.
        if (!_infoWindSession.equals(_existingWindSession)) {
          throw new IllegalStateException("Migration didn't properly handle wind_session(app.model2.WindSession).\n"
                  + " Expected:\n" + _infoWindSession + "\n"
                  + " Found:\n" + _existingWindSession);
        }
        final HashMap<String, TableInfo.Column> _columnsWindCredential = new HashMap<String, TableInfo.Column>(8);
        _columnsWindCredential.put("customer_auto_login", new TableInfo.Column("customer_auto_login", "INTEGER", true, 0));
        _columnsWindCredential.put("crypto_password", new TableInfo.Column("crypto_password", "BLOB", false, 0));
        _columnsWindCredential.put("customer_code", new TableInfo.Column("customer_code", "TEXT", false, 0));
        _columnsWindCredential.put("customer_login_type", new TableInfo.Column("customer_login_type", "TEXT", false, 0));
        _columnsWindCredential.put("customer_token", new TableInfo.Column("customer_token", "TEXT", false, 0));
        _columnsWindCredential.put("customer_ts_token", new TableInfo.Column("customer_ts_token", "TEXT", false, 0));
        _columnsWindCredential.put("customer_internal_id", new TableInfo.Column("customer_internal_id", "TEXT", true, 1));
        _columnsWindCredential.put("customer_username", new TableInfo.Column("customer_username", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindCredential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindCredential = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindCredential = new TableInfo("wind_credential", _columnsWindCredential, _foreignKeysWindCredential, _indicesWindCredential);
        final TableInfo _existingWindCredential = TableInfo.read(_db, "wind_credential");
        if (!_infoWindCredential.equals(_existingWindCredential)) {
          throw new IllegalStateException("Migration didn't properly handle wind_credential(app.model2.WindCredential).\n"
                  + " Expected:\n" + _infoWindCredential + "\n"
                  + " Found:\n" + _existingWindCredential);
        }
        final HashMap<String, TableInfo.Column> _columnsMyTicketFavs = new HashMap<String, TableInfo.Column>(2);
        // city_id is the key even though ticket_id is also NOT NULL. Swapping their positions here
        // without changing createAllTables would fail validation.
        _columnsMyTicketFavs.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1));
        _columnsMyTicketFavs.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTicketFavs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTicketFavs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyTicketFavs = new TableInfo("my_ticket_favs", _columnsMyTicketFavs, _foreignKeysMyTicketFavs, _indicesMyTicketFavs);
        final TableInfo _existingMyTicketFavs = TableInfo.read(_db, "my_ticket_favs");
        if (!_infoMyTicketFavs.equals(_existingMyTicketFavs)) {
          throw new IllegalStateException("Migration didn't properly handle my_ticket_favs(app.ticket.TicketFavorite).\n"
                  + " Expected:\n" + _infoMyTicketFavs + "\n"
                  + " Found:\n" + _existingMyTicketFavs);
        }
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(3);
        // cacheKey is the key; jsonCache and timeToLive are both required, so a cache row cannot
        // exist without a payload and a lifetime.
        _columnsCache.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1));
        _columnsCache.put("jsonCache", new TableInfo.Column("jsonCache", "TEXT", true, 0));
        _columnsCache.put("timeToLive", new TableInfo.Column("timeToLive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(_db, "cache");
        if (!_infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle cache(app.config.CacheEntry).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
        final HashMap<String, TableInfo.Column> _columnsDalvaraHashTripletta = new HashMap<String, TableInfo.Column>(2);
        _columnsDalvaraHashTripletta.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 1));
        _columnsDalvaraHashTripletta.put("token", new TableInfo.Column("token", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDalvaraHashTripletta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDalvaraHashTripletta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDalvaraHashTripletta = new TableInfo("dalvara_hash_tripletta", _columnsDalvaraHashTripletta, _foreignKeysDalvaraHashTripletta, _indicesDalvaraHashTripletta);
        final TableInfo _existingDalvaraHashTripletta = TableInfo.read(_db, "dalvara_hash_tripletta");
        if (!_infoDalvaraHashTripletta.equals(_existingDalvaraHashTripletta)) {
          throw new IllegalStateException("Migration didn't properly handle dalvara_hash_tripletta(app.model2.HashTripletta).\n"
                  + " Expected:\n" + _infoDalvaraHashTripletta + "\n"
                  + " Found:\n" + _existingDalvaraHashTripletta);
        }
        final HashMap<String, TableInfo.Column> _columnsLandingDynamicCounter = new HashMap<String, TableInfo.Column>(4);
        // With PRIMARY KEY(`contractId`, `customerId`, `lineId`), the columns get positions 1, 2
        // and 3 in that order, and triggers, which is outside the key, gets 0. Reordering the key
        // in createAllTables would change these positions and fail the check.
        _columnsLandingDynamicCounter.put("contractId", new TableInfo.Column("contractId", "TEXT", true, 1));
        _columnsLandingDynamicCounter.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 2));
        _columnsLandingDynamicCounter.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 3));
        _columnsLandingDynamicCounter.put("triggers", new TableInfo.Column("triggers", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLandingDynamicCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLandingDynamicCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLandingDynamicCounter = new TableInfo("landing_dynamic_counter", _columnsLandingDynamicCounter, _foreignKeysLandingDynamicCounter, _indicesLandingDynamicCounter);
        final TableInfo _existingLandingDynamicCounter = TableInfo.read(_db, "landing_dynamic_counter");
        if (!_infoLandingDynamicCounter.equals(_existingLandingDynamicCounter)) {
          throw new IllegalStateException("Migration didn't properly handle landing_dynamic_counter(app.landing3.LandingCounterDTO).\n"
                  + " Expected:\n" + _infoLandingDynamicCounter + "\n"
                  + " Found:\n" + _existingLandingDynamicCounter);
        }
        final HashMap<String, TableInfo.Column> _columnsAgreementsUpdateData = new HashMap<String, TableInfo.Column>(2);
        _columnsAgreementsUpdateData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAgreementsUpdateData.put("last_update", new TableInfo.Column("last_update", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgreementsUpdateData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgreementsUpdateData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgreementsUpdateData = new TableInfo("agreements_update_data", _columnsAgreementsUpdateData, _foreignKeysAgreementsUpdateData, _indicesAgreementsUpdateData);
        final TableInfo _existingAgreementsUpdateData = TableInfo.read(_db, "agreements_update_data");
        if (!_infoAgreementsUpdateData.equals(_existingAgreementsUpdateData)) {
          throw new IllegalStateException("Migration didn't properly handle agreements_update_data(app.config.AgreementsUpdate).\n"
                  + " Expected:\n" + _infoAgreementsUpdateData + "\n"
                  + " Found:\n" + _existingAgreementsUpdateData);
        }
      }
    }, "e747753b4d309bae4a65b6e21d8e99bd", "1229b7a3e0dce39143c3071247320163");
    // The file name comes from the configuration. An in-memory Room database leaves it null and is
    // never written to a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whatever the Room builder was given (framework SQLite by default), so the
    // storage back end is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views whose reads
    // depend on other tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The LiveData reads of AppDao are refreshed after writes to these tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wind_session","wind_credential","my_ticket_favs","cache","dalvara_hash_tripletta","landing_dynamic_counter","agreements_update_data");
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes commit together. If any DELETE throws, setTransactionSuccessful is
      // skipped, and endTransaction rolls the whole clear back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wind_session`");
      _db.execSQL("DELETE FROM `wind_credential`");
      _db.execSQL("DELETE FROM `my_ticket_favs`");
      _db.execSQL("DELETE FROM `cache`");
      _db.execSQL("DELETE FROM `dalvara_hash_tripletta`");
      _db.execSQL("DELETE FROM `landing_dynamic_counter`");
      _db.execSQL("DELETE FROM `agreements_update_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a rollback; the FULL checkpoint moves write-ahead-log contents into the
      // main database file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so the file is not rebuilt when the caller has
      // wrapped this call in its own transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking on this: the first caller builds the AppDaoImpl, and later callers
   * return it without taking the lock.
   */
  @Override
  public AppDao windDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        // The second check is needed because another thread may have built the DAO between the
        // first check and this thread taking the lock.
        if(_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
        return _appDao;
      }
    }
  }
}
