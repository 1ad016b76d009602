/*
 * Room's concrete implementation of WindDB: it creates, drops and checks the six tables, tracks
 * them for change notifications and lazily builds the DAO. createOpenHelper wraps a RoomOpenHelper
 * around the delegate below, and SQLite's open helper calls back into it on first creation, on
 * version changes and on every open. The identity hash written into room_master_table lets
 * RoomOpenHelper notice on open that the stored schema differs from the one declared here. Writes
 * done through the DAO reach the invalidation tracker set up in onOpen, which is what makes the
 * LiveData queries re-run.
 */
package it.wind.valvoNix.windmanager.repository.db;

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

@SuppressWarnings("unchecked")
public final class WindDB_Impl extends WindDB {
  /**
   * Cached DAO; volatile so that a thread reading it outside the lock in windDao sees a fully
   * built object, never a half-constructed one.
   */
  private volatile WindDao _windDao;

  /**
   * Builds the SQLite open helper for the file named in the configuration, which getDatabase sets
   * to wind_db; Room calls this once while building the database object.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries version 201, matching the @Database annotation; RoomOpenHelper compares
    // it with the file's stored version to choose between creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(201) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match validateMigration exactly, or the
        // first check after any migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_session` (`current_line_id` TEXT, `current_token` TEXT, `customer_id` TEXT, `favorite_line_id` TEXT, `current_j_session_id` TEXT, `mPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pubsub_token` TEXT, `isDigital` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_app_config` (`version` INTEGER NOT NULL, `activeSim` TEXT, `bannerOffers` TEXT, `winday` TEXT, `interstitial` TEXT, `facebookDialog` TEXT, `allMenuItems` TEXT NOT NULL, `tutorialPsd2` TEXT, `collection` TEXT, PRIMARY KEY(`version`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_contract` (`mAgreements` TEXT, `mCustomerId` TEXT, `contract_id` TEXT NOT NULL, `mLines` TEXT, `mPaymentType` TEXT, `mSme` INTEGER NOT NULL, `mStatus` TEXT, PRIMARY KEY(`contract_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_credential` (`customer_auto_login` INTEGER NOT NULL, `crypto_password` BLOB, `customer_code` TEXT, `customer_login_type` TEXT, `customer_token` TEXT, `customer_ts_token` TEXT, `customer_internal_id` TEXT NOT NULL, `customer_username` TEXT, PRIMARY KEY(`customer_internal_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wind_profile_app` (`mContracts` TEXT, `mCustomer` TEXT, `mEnableOnboardingPermission` INTEGER NOT NULL, `mEnablePITA` INTEGER NOT NULL, `mFavoriteLine` TEXT, `app_id` TEXT NOT NULL, PRIMARY KEY(`app_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_ticket_favs` (`city_id` INTEGER NOT NULL, `ticket_id` INTEGER NOT NULL, PRIMARY KEY(`city_id`))");
        // room_master_table stores the schema identity hash; on each open RoomOpenHelper compares
        // it with the hash passed at the end of this constructor and throws for a file whose
        // schema changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d755f589e6e423eefdc0c9d142418494\")");
      }

      // Called on the destructive fallback before createAllTables; it leaves room_master_table in
      // place, and createAllTables then overwrites its row through INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wind_session`");
        _db.execSQL("DROP TABLE IF EXISTS `wind_app_config`");
        _db.execSQL("DROP TABLE IF EXISTS `wind_contract`");
        _db.execSQL("DROP TABLE IF EXISTS `wind_credential`");
        _db.execSQL("DROP TABLE IF EXISTS `wind_profile_app`");
        _db.execSQL("DROP TABLE IF EXISTS `my_ticket_favs`");
      }

      // Runs only when the file is first created, after createAllTables, and forwards to callbacks
      // registered on the builder; getDatabase registers none, hence the null check.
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
        // Stores the open connection for RoomDatabase, then sets up invalidation tracking on it so
        // that writes to the six tables notify the LiveData queries in WindDao.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes any FTS sync triggers Room created; none of the six
      // tables here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations: builds the expected layout of every table and compares it with what
      // TableInfo.read finds in the file, stopping at the first mismatch with an
      // IllegalStateException that prints both layouts.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWindSession = new HashMap<String, TableInfo.Column>(8);
        _columnsWindSession.put("current_line_id", new TableInfo.Column("current_line_id", "TEXT", false, 0));
        _columnsWindSession.put("current_token", new TableInfo.Column("current_token", "TEXT", false, 0));
        _columnsWindSession.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0));
        _columnsWindSession.put("favorite_line_id", new TableInfo.Column("favorite_line_id", "TEXT", false, 0));
        _columnsWindSession.put("current_j_session_id", new TableInfo.Column("current_j_session_id", "TEXT", false, 0));
        // Each Column takes name, SQL type, not-null flag and position in the primary key; 1 marks
        // the single key column and 0 a non-key column, so mPrimaryKey is the only key of
        // wind_session.
        _columnsWindSession.put("mPrimaryKey", new TableInfo.Column("mPrimaryKey", "INTEGER", true, 1));
        _columnsWindSession.put("pubsub_token", new TableInfo.Column("pubsub_token", "TEXT", false, 0));
        _columnsWindSession.put("isDigital", new TableInfo.Column("isDigital", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindSession = new TableInfo("wind_session", _columnsWindSession, _foreignKeysWindSession, _indicesWindSession);
        final TableInfo _existingWindSession = TableInfo.read(_db, "wind_session");
        // TableInfo equality compares the column map, foreign keys and indices, not column order,
        // so a table rebuilt with the same columns in another order still passes.
        if (!_infoWindSession.equals(_existingWindSession)) {
          throw new IllegalStateException("Migration didn't properly handle wind_session(it.wind.valvoNix.windmanager.model.main.Session).\n"
                  + " Expected:\n" + _infoWindSession + "\n"
                  + " Found:\n" + _existingWindSession);
        }
        final HashMap<String, TableInfo.Column> _columnsWindAppConfig = new HashMap<String, TableInfo.Column>(9);
        _columnsWindAppConfig.put("version", new TableInfo.Column("version", "INTEGER", true, 1));
        _columnsWindAppConfig.put("activeSim", new TableInfo.Column("activeSim", "TEXT", false, 0));
        _columnsWindAppConfig.put("bannerOffers", new TableInfo.Column("bannerOffers", "TEXT", false, 0));
        _columnsWindAppConfig.put("winday", new TableInfo.Column("winday", "TEXT", false, 0));
        _columnsWindAppConfig.put("interstitial", new TableInfo.Column("interstitial", "TEXT", false, 0));
        _columnsWindAppConfig.put("facebookDialog", new TableInfo.Column("facebookDialog", "TEXT", false, 0));
        // allMenuItems is the only NOT NULL text column in this table, so inserting an AppConfig
        // row with a null value there fails the constraint.
        _columnsWindAppConfig.put("allMenuItems", new TableInfo.Column("allMenuItems", "TEXT", true, 0));
        _columnsWindAppConfig.put("tutorialPsd2", new TableInfo.Column("tutorialPsd2", "TEXT", false, 0));
        _columnsWindAppConfig.put("collection", new TableInfo.Column("collection", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindAppConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindAppConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindAppConfig = new TableInfo("wind_app_config", _columnsWindAppConfig, _foreignKeysWindAppConfig, _indicesWindAppConfig);
        final TableInfo _existingWindAppConfig = TableInfo.read(_db, "wind_app_config");
        if (!_infoWindAppConfig.equals(_existingWindAppConfig)) {
          throw new IllegalStateException("Migration didn't properly handle wind_app_config(it.wind.valvoNix.windmanager.model.main.config.AppConfig).\n"
                  + " Expected:\n" + _infoWindAppConfig + "\n"
                  + " Found:\n" + _existingWindAppConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsWindContract = new HashMap<String, TableInfo.Column>(7);
        _columnsWindContract.put("mAgreements", new TableInfo.Column("mAgreements", "TEXT", false, 0));
        _columnsWindContract.put("mCustomerId", new TableInfo.Column("mCustomerId", "TEXT", false, 0));
        _columnsWindContract.put("contract_id", new TableInfo.Column("contract_id", "TEXT", true, 1));
        _columnsWindContract.put("mLines", new TableInfo.Column("mLines", "TEXT", false, 0));
        _columnsWindContract.put("mPaymentType", new TableInfo.Column("mPaymentType", "TEXT", false, 0));
        _columnsWindContract.put("mSme", new TableInfo.Column("mSme", "INTEGER", true, 0));
        _columnsWindContract.put("mStatus", new TableInfo.Column("mStatus", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindContract = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindContract = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindContract = new TableInfo("wind_contract", _columnsWindContract, _foreignKeysWindContract, _indicesWindContract);
        final TableInfo _existingWindContract = TableInfo.read(_db, "wind_contract");
        if (!_infoWindContract.equals(_existingWindContract)) {
          throw new IllegalStateException("Migration didn't properly handle wind_contract(it.wind.valvoNix.windmanager.model.main.Contract).\n"
                  + " Expected:\n" + _infoWindContract + "\n"
                  + " Found:\n" + _existingWindContract);
        }
        // wind_credential is keyed by customer_internal_id, so rows for different customers can
        // coexist even though WindDao reads them with LIMIT 1.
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
          throw new IllegalStateException("Migration didn't properly handle wind_credential(it.wind.valvoNix.windmanager.model.main.Credential).\n"
                  + " Expected:\n" + _infoWindCredential + "\n"
                  + " Found:\n" + _existingWindCredential);
        }
        final HashMap<String, TableInfo.Column> _columnsWindProfileApp = new HashMap<String, TableInfo.Column>(6);
        _columnsWindProfileApp.put("mContracts", new TableInfo.Column("mContracts", "TEXT", false, 0));
        _columnsWindProfileApp.put("mCustomer", new TableInfo.Column("mCustomer", "TEXT", false, 0));
        _columnsWindProfileApp.put("mEnableOnboardingPermission", new TableInfo.Column("mEnableOnboardingPermission", "INTEGER", true, 0));
        _columnsWindProfileApp.put("mEnablePITA", new TableInfo.Column("mEnablePITA", "INTEGER", true, 0));
        _columnsWindProfileApp.put("mFavoriteLine", new TableInfo.Column("mFavoriteLine", "TEXT", false, 0));
        _columnsWindProfileApp.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWindProfileApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWindProfileApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWindProfileApp = new TableInfo("wind_profile_app", _columnsWindProfileApp, _foreignKeysWindProfileApp, _indicesWindProfileApp);
        final TableInfo _existingWindProfileApp = TableInfo.read(_db, "wind_profile_app");
        if (!_infoWindProfileApp.equals(_existingWindProfileApp)) {
          throw new IllegalStateException("Migration didn't properly handle wind_profile_app(it.wind.valvoNix.windmanager.model.main.ProfileApp).\n"
                  + " Expected:\n" + _infoWindProfileApp + "\n"
                  + " Found:\n" + _existingWindProfileApp);
        }
        // city_id is the only key column, which limits the table to one favourite ticket per city.
        final HashMap<String, TableInfo.Column> _columnsMyTicketFavs = new HashMap<String, TableInfo.Column>(2);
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
      }
    }, "d755f589e6e423eefdc0c9d142418494", "bd6aaba97fe0cd57189c0cbfe623214f");
    // The open helper gets the builder's context and name plus the RoomOpenHelper callback, which
    // is how the delegate methods above end up being called.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration; getDatabase sets none, so Room's default
    // framework-backed factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the six tables whose writes should notify observers; the empty maps mean no FTS shadow
   * tables and no views are tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wind_session","wind_app_config","wind_contract","wind_credential","wind_profile_app","my_ticket_favs");
  }

  /**
   * Empties every table in one transaction, then compacts the file; the schema and
   * room_master_table stay, so the database remains usable afterwards.
   */
  @Override
  public void clearAllTables() {
    // Room normally throws here on the main thread, but the builder in getDatabase allows
    // main-thread queries, which turns this check off.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six DELETEs commit together; if any throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back, leaving all tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wind_session`");
      _db.execSQL("DELETE FROM `wind_app_config`");
      _db.execSQL("DELETE FROM `wind_contract`");
      _db.execSQL("DELETE FROM `wind_credential`");
      _db.execSQL("DELETE FROM `wind_profile_app`");
      _db.execSQL("DELETE FROM `my_ticket_favs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even after a failed transaction and copies write-ahead log pages into
      // the main file so VACUUM can shrink it; the cursor is closed at once since only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller already holds
      // one around clearAllTables.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WindDao windDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads that both saw null from each building one.
    if (_windDao != null) {
      return _windDao;
    } else {
      synchronized(this) {
        if(_windDao == null) {
          _windDao = new WindDao_Impl(this);
        }
        return _windDao;
      }
    }
  }
}
