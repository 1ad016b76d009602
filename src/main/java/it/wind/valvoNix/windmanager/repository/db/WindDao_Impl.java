/*
 * Stores the app's credential, session, profile, app configuration and ticket favorites in SQLite
 * through Room and reads them back, as the implementation of WindDao. The constructor builds, on
 * the single RoomDatabase it is given, one insert, delete or update adapter for each entity
 * operation, plus reusable statements that empty a whole table. Each write method runs exactly one
 * adapter or statement call inside its own transaction. On the way in, object fields are flattened
 * into columns: booleans become 1 or 0, nested objects go through the TC converters, and two
 * config fields go through Gson. Reads come in two forms: blocking getters that query once and
 * return null for an empty table, and LiveData getters whose query re-runs whenever Room's
 * invalidation tracker reports a change to the named table.
 */
package it.wind.valvoNix.windmanager.repository.db;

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

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.config.ActiveSim;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import app.config.BannerOffers;
import app.config.FacebookDialogConfig;
import app.config.InterstitialConfig;
import app.config.MenuItem2;
import app.config.WindayConfig;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.repository.db.converter.ActiveSimTC;
import it.wind.valvoNix.windmanager.repository.db.converter.BannerOffersTC;
import it.wind.valvoNix.windmanager.repository.db.converter.CustomerTC;
import it.wind.valvoNix.windmanager.repository.db.converter.FacebookDialogTC;
import it.wind.valvoNix.windmanager.repository.db.converter.FavoriteLineTC;
import it.wind.valvoNix.windmanager.repository.db.converter.InterstitialTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListContractTC;
import it.wind.valvoNix.windmanager.repository.db.converter.ListMenuItemTC;
import it.wind.valvoNix.windmanager.repository.db.converter.LoginTypeTC;
import it.wind.valvoNix.windmanager.repository.db.converter.WindayTC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works through the RoomDatabase held in __db. The adapters and shared statements are
 * created once in the constructor and reused on each call, so a SQL string is compiled at most
 * once per statement while it is not in use elsewhere.
 */
public final class WindDao_Impl implements WindDao {
    /**
     * The one database all adapters, statements, transactions and invalidation-tracked LiveData
     * are tied to. Every public method begins or queries through it, so it must be open for any
     * call to succeed.
     */
    private final RoomDatabase __db;

    /**
     * Writes a Credential with INSERT OR REPLACE, so a row that clashes on a unique or key column
     * is replaced instead of making the insert fail.
     */
    private final EntityInsertionAdapter<Credential> __insertionAdapterOfCredential;

    private final EntityInsertionAdapter<AppConfig> __insertionAdapterOfAppConfig;

    /**
     * Writes one ticket favorite, with city_id and ticket_id taken straight from the object as
     * integers.
     */
    private final EntityInsertionAdapter<TicketFavorite> __insertionAdapterOfMyTicketFavorite;

    private final EntityInsertionAdapter<ProfileApp> __insertionAdapterOfProfileApp;

    /**
     * Inserts a session. The key column goes through nullif, so a key of 0 is stored as NULL
     * instead of 0 (see the query below).
     */
    private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

    /**
     * Deletes favorites by city_id only. removeMyTicketFavorite uses it, so the ticket id of the
     * object passed in is never used to choose rows.
     */
    private final EntityDeletionOrUpdateAdapter<TicketFavorite> __deletionAdapterOfMyTicketFavorite;

    /**
     * Rewrites every column of the session row whose mPrimaryKey equals the key of the object
     * passed in. updateSession uses it.
     */
    private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

    /**
     * Empties the session table. A SharedSQLiteStatement hands out one compiled statement per
     * acquire and takes it back on release, so the delete methods must always release what they
     * acquire.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSession;

    /**
     * Empties the contract table. Among the statements here, only deleteContracts touches that
     * table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteContracts;

    /**
     * Empties the credential table. After this, both credential getters see no row and yield null.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCredentials;

    /**
     * Empties the profile table. After this, getCurrentProfileApp returns null and observers of
     * getCurrentProfileAppUpdates receive null.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteProfileApp;

    /**
     * Empties the ticket favorites table. After this, getMyTicketFavorites emits an empty list
     * rather than null.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTicketFavorites;

    /**
     * Only builds adapters and statement holders and runs no SQL, so it is cheap. Each SQL string
     * is compiled the first time its adapter or statement is used.
     */
    public WindDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCredential = new EntityInsertionAdapter<Credential>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indexes 1 to 8 below. Moving a column
                // in either place, without the other, silently writes values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `wind_credential`(`customer_auto_login`,`crypto_password`,`customer_code`,`customer_login_type`,`customer_token`,`customer_ts_token`,`customer_internal_id`,`customer_username`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Credential value) {
                // The boolean is stored as an integer: true binds 1 and false binds 0. Both
                // getters turn it back with != 0, so any nonzero stored value also reads as true.
                final int _tmp;
                _tmp = value.isAutoLogin() ? 1 : 0;
                stmt.bindLong(1, _tmp);
                // The encrypted password is kept as a raw byte array in a BLOB column and read
                // back with getBlob, so it never passes through a string encoding.
                if (value.getCryptoPassword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, value.getCryptoPassword());
                }
                if (value.getCustomerCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCustomerCode());
                }
                // The login type is turned into a string by LoginTypeTC and read back by
                // LoginTypeTC.toLoginType. The two conversions must stay inverse to each other, or
                // a stored credential comes back with a different type.
                final String _tmp_1 = LoginTypeTC.toString(value.getCustomerLoginType());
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
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
                if (value.getUsername() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUsername());
                }
            }
        };
        this.__insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(__db) {
            @Override
            public String createQuery() {
                // Nine columns are written here, but the getters only pass seven of them to the
                // AppConfig constructor. They set tutorialPsd2 and collection afterwards through
                // setters, so all three places must change together.
                return "INSERT OR REPLACE INTO `wind_app_config`(`version`,`activeSim`,`bannerOffers`,`winday`,`interstitial`,`facebookDialog`,`allMenuItems`,`tutorialPsd2`,`collection`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppConfig value) {
                // The version is bound as a long, while both getters read it back with getInt into
                // the constructor. Both getters also sort by this column, highest first, to pick
                // the row they return.
                stmt.bindLong(1, value.getVersion());
                // Each nested config object is serialized to a string by its own TC converter.
                // When a converter returns null, the column is set to SQL NULL rather than to any
                // placeholder string.
                final String _tmp = ActiveSimTC.toJson(value.getActiveSim());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1 = BannerOffersTC.toJson(value.getBannerOffers());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                final String _tmp_2 = WindayTC.toJson(value.getWinday());
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_2);
                }
                final String _tmp_3 = InterstitialTC.toJson(value.getInterstitial());
                if (_tmp_3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_3);
                }
                final String _tmp_4 = FacebookDialogTC.toJson(value.getFacebookDialog());
                if (_tmp_4 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_4);
                }
                final String _tmp_5 = ListMenuItemTC.toJson(value.getAllMenuItems());
                if (_tmp_5 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_5);
                }
                // These two fields have no converter here and are written with a new Gson instance
                // each time. Both getters read them back with Gson into TutorialPsd2 and
                // CollectionConfig, so the stored JSON must stay compatible with those classes.
                if (value.getTutorialPsd2() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, new com.google.gson.Gson().toJson(value.getTutorialPsd2()));
                }
                if (value.getCollection() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, new com.google.gson.Gson().toJson(value.getCollection()));
                }
            }
        };
        this.__insertionAdapterOfMyTicketFavorite = new EntityInsertionAdapter<TicketFavorite>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a favorite that clashes with an existing row on a key
                // or unique column replaces that row.
                return "INSERT OR REPLACE INTO `my_ticket_favs`(`city_id`,`ticket_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TicketFavorite value) {
                // The int ids are widened to long only because the statement binds integers that
                // way. The favorite getters read them back with getInt.
                stmt.bindLong(1, value.getCityId());
                stmt.bindLong(2, value.getTicketId());
            }
        };
        this.__insertionAdapterOfProfileApp = new EntityInsertionAdapter<ProfileApp>(__db) {
            @Override
            public String createQuery() {
                // Column names keep the m prefix of the entity fields, and both profile getters
                // look the columns up by those exact names. Renaming one means changing it in all
                // three places.
                return "INSERT OR REPLACE INTO `wind_profile_app`(`mContracts`,`mCustomer`,`mEnableOnboardingPermission`,`mEnablePITA`,`mFavoriteLine`,`app_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileApp value) {
                // Contracts and customer go through their TC converters on write, and come back
                // through ListContractTC.toListContract and CustomerTC.toCustomer on read.
                final String _tmp = ListContractTC.toJson(value.getContracts());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final String _tmp_1 = CustomerTC.toJson(value.getCustomer());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                // Both flags are stored as 1 or 0, in the same way as the credential's auto-login
                // flag.
                final int _tmp_2;
                _tmp_2 = value.isEnableOnboardingPermission() ? 1 : 0;
                stmt.bindLong(3, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isEnablePITA() ? 1 : 0;
                stmt.bindLong(4, _tmp_3);
                // The favorite line is stored as text made by FavoriteLineTC.toString, and rebuilt
                // by FavoriteLineTC.toFavoriteLine in the getters.
                final String _tmp_4 = FavoriteLineTC.toString(value.getFavoriteLine());
                if (_tmp_4 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_4);
                }
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
            }
        };
        this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
            @Override
            public String createQuery() {
                // The key is wrapped in nullif(?, 0), so a key of 0 reaches SQLite as NULL while
                // any other value, such as 7, is written as 7. Only the key gets this treatment;
                // the other seven placeholders are bound as given.
                return "INSERT OR REPLACE INTO `wind_session`(`current_line_id`,`current_token`,`customer_id`,`favorite_line_id`,`current_j_session_id`,`mPrimaryKey`,`pubsub_token`,`isDigital`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Session value) {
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
                if (value.getCustomerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCustomerId());
                }
                if (value.getFavoriteLineId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFavoriteLineId());
                }
                if (value.getJSessionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getJSessionId());
                }
                // The primary key is always bound as a number and never as null, so an object that
                // has not been assigned a key carries 0. The nullif in the query then turns that 0
                // into NULL.
                stmt.bindLong(6, value.getPrimaryKey());
                if (value.getPubSubToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPubSubToken());
                }
                // isDigital is stored as 1 or 0, and the session getters read it back as true for
                // any nonzero value.
                final int _tmp;
                _tmp = value.getIsDigital() ? 1 : 0;
                stmt.bindLong(8, _tmp);
            }
        };
        this.__deletionAdapterOfMyTicketFavorite = new EntityDeletionOrUpdateAdapter<TicketFavorite>(__db) {
            @Override
            public String createQuery() {
                // The row is picked by city_id alone. Every favorite row with that city id is
                // removed, whatever its ticket_id.
                return "DELETE FROM `my_ticket_favs` WHERE `city_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TicketFavorite value) {
                stmt.bindLong(1, value.getCityId());
            }
        };
        this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation stops this statement and throws. The
                // exception skips setTransactionSuccessful in updateSession, so the surrounding
                // transaction is rolled back. If no row has the given key, nothing changes and no
                // error is raised.
                return "UPDATE OR ABORT `wind_session` SET `current_line_id` = ?,`current_token` = ?,`customer_id` = ?,`favorite_line_id` = ?,`current_j_session_id` = ?,`mPrimaryKey` = ?,`pubsub_token` = ?,`isDigital` = ? WHERE `mPrimaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Session value) {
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
                if (value.getCustomerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCustomerId());
                }
                if (value.getFavoriteLineId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFavoriteLineId());
                }
                if (value.getJSessionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getJSessionId());
                }
                // The key is bound twice: at index 6 as the new value of the column and at index 9
                // in the WHERE clause. The update therefore always rewrites the key with the same
                // value and cannot move a row to another key.
                stmt.bindLong(6, value.getPrimaryKey());
                if (value.getPubSubToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPubSubToken());
                }
                final int _tmp;
                _tmp = value.getIsDigital() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                stmt.bindLong(9, value.getPrimaryKey());
            }
        };
        // No WHERE clause, so every session row is removed regardless of key.
        this.__preparedStmtOfDeleteAllSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM wind_session";
                return _query;
            }
        };
        // Clears the contract table in one statement, apart from the profile row that holds its
        // own serialized contracts.
        this.__preparedStmtOfDeleteContracts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM wind_contract";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCredentials = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM wind_credential";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteProfileApp = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM wind_profile_app";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteTicketFavorites = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM my_ticket_favs";
                return _query;
            }
        };
    }

    /**
     * Writes one credential in its own transaction. The insert replaces any clashing row, so
     * calling it twice for the same key keeps only the latest values.
     */
    @Override
    public void setCredential(final Credential credential) {
        // Room throws here if the call is made from inside a suspending (coroutine) transaction.
        // That keeps this blocking transaction from nesting inside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCredential.insert(credential);
            // Only reached when the insert did not throw. Without this call, endTransaction rolls
            // the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, ending the transaction. After an exception the
            // write is rolled back and the exception still propagates to the caller.
            __db.endTransaction();
        }
    }

    /**
     * Stores one config row. Since the getters return the highest version, inserting a lower
     * version than one already stored does not change what they return.
     */
    @Override
    public void setAppConfig(final AppConfig appConfig) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppConfig.insert(appConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Adds or replaces one favorite. Observers of getMyTicketFavorites and getMyTicketFavorite are
     * notified through the invalidation tracker once the transaction commits.
     */
    @Override
    public void setMyTicketFavorite(final TicketFavorite myTicketFavorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMyTicketFavorite.insert(myTicketFavorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores the profile row. The profile getters use LIMIT 1 without ORDER BY, so when several
     * rows exist, which one they return is left to SQLite.
     */
    @Override
    public void setProfileApp(final ProfileApp profileApp) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProfileApp.insert(profileApp);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts a session in its own transaction. A key of 0 goes through the nullif in the insert
     * query, and any other key replaces a row that clashes with it.
     */
    @Override
    public void setSession(final Session session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSession.insert(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every favorite for the object's city in one transaction. The ticket id of the object
     * has no effect on which rows go.
     */
    @Override
    public void removeMyTicketFavorite(final TicketFavorite myTicketFavorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMyTicketFavorite.handle(myTicketFavorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored session whose key equals session.getPrimaryKey(). An object whose key
     * matches no row updates nothing.
     */
    @Override
    public void updateSession(final Session session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSession.handle(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction opens and released in the finally block
     * after it ends. It therefore goes back to the shared holder even if the delete throws, so the
     * next caller can reuse the compiled statement.
     */
    @Override
    public void deleteAllSession() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSession.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of removed rows, which is not used here. An
            // empty table is therefore not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Must come after endTransaction and stay in the finally block. Skipping it leaves the
            // shared statement marked as in use, and later callers then compile a fresh copy each
            // time.
            __preparedStmtOfDeleteAllSession.release(_stmt);
        }
    }

    /**
     * Same acquire, transact and release order as deleteAllSession, applied to the contract table.
     */
    @Override
    public void deleteContracts() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContracts.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteContracts.release(_stmt);
        }
    }

    /**
     * Same pattern as deleteAllSession. It leaves the session and profile tables untouched, so
     * callers that want a full reset must also call those methods.
     */
    @Override
    public void deleteCredentials() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCredentials.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteCredentials.release(_stmt);
        }
    }

    /**
     * Same pattern as deleteAllSession, applied to the profile table.
     */
    @Override
    public void deleteProfileApp() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfileApp.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteProfileApp.release(_stmt);
        }
    }

    /**
     * Same pattern as deleteAllSession. Observers of getMyTicketFavorites get an empty list once
     * it commits.
     */
    @Override
    public void deleteTicketFavorites() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicketFavorites.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteTicketFavorites.release(_stmt);
        }
    }

    /**
     * Returns a LiveData that holds the credential row, or null when the table is empty. It is
     * re-queried each time the credential table changes while the LiveData is active.
     */
    @Override
    public LiveData<Credential> getCurrentCredentialsUpdates() {
        final String _sql = "SELECT * FROM wind_credential LIMIT 1";
        // The query object is acquired once here and reused for every re-run of the callable. It
        // is therefore released only in finalize below, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The first argument lists the tables whose changes trigger a re-query. false means the
        // callable is not wrapped in a transaction when it runs.
        return __db.getInvalidationTracker().createLiveData(new String[]{"wind_credential"}, false, new Callable<Credential>() {
            @Override
            public Credential call() throws Exception {
                // Each run opens a fresh cursor on the shared query object and closes it in the
                // finally block.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Each column is found by name, and getColumnIndexOrThrow throws when a name
                    // is missing. So the table must keep every listed column even when it holds no
                    // rows.
                    final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_auto_login");
                    final int _cursorIndexOfCryptoPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_password");
                    final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_code");
                    final int _cursorIndexOfCustomerLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_login_type");
                    final int _cursorIndexOfCustomerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_token");
                    final int _cursorIndexOfCustomerTsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_ts_token");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_internal_id");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_username");
                    final Credential _result;
                    // moveToFirst returns false on an empty result, so the else branch yields null
                    // instead of a Credential with empty fields.
                    if (_cursor.moveToFirst()) {
                        _result = new Credential();
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfAutoLogin);
                        // Any nonzero integer reads as true, which matches the 1 or 0 written by
                        // the insert adapter.
                        _result.setAutoLogin(_tmp != 0);
                        final byte[] _tmpCryptoPassword;
                        _tmpCryptoPassword = _cursor.getBlob(_cursorIndexOfCryptoPassword);
                        _result.setCryptoPassword(_tmpCryptoPassword);
                        final String _tmpCustomerCode;
                        _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
                        _result.setCustomerCode(_tmpCustomerCode);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCustomerLoginType);
                        // The stored text is turned back into the login type enum-like value by
                        // LoginTypeTC.toLoginType, the inverse of the conversion used on insert.
                        _result.setCustomerLoginType(LoginTypeTC.toLoginType(_tmp_1));
                        final String _tmpCustomerToken;
                        _tmpCustomerToken = _cursor.getString(_cursorIndexOfCustomerToken);
                        _result.setCustomerToken(_tmpCustomerToken);
                        final String _tmpCustomerTsToken;
                        _tmpCustomerTsToken = _cursor.getString(_cursorIndexOfCustomerTsToken);
                        _result.setCustomerTsToken(_tmpCustomerTsToken);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpUsername;
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        _result.setUsername(_tmpUsername);
                    } else {
                        // An empty credential table is reported as null, not as an exception.
                        // Observers therefore need to handle a null value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the query object to Room's pool only when the callable is garbage-collected.
            // Until then it stays held for as long as the LiveData can still re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Works like the credential LiveData, applied to the profile table. It yields null when the
     * table has no row.
     */
    @Override
    public LiveData<ProfileApp> getCurrentProfileAppUpdates() {
        final String _sql = "SELECT * from wind_profile_app LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only changes to the profile table trigger a re-query. Changes to the contract table
        // cleared by deleteContracts do not notify observers of this LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"wind_profile_app"}, false, new Callable<ProfileApp>() {
            @Override
            public ProfileApp call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfMContracts = CursorUtil.getColumnIndexOrThrow(_cursor, "mContracts");
                    final int _cursorIndexOfMCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomer");
                    final int _cursorIndexOfMEnableOnboardingPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "mEnableOnboardingPermission");
                    final int _cursorIndexOfMEnablePITA = CursorUtil.getColumnIndexOrThrow(_cursor, "mEnablePITA");
                    final int _cursorIndexOfMFavoriteLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mFavoriteLine");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final ProfileApp _result;
                    // With no ORDER BY in the query, the first row of the result is whichever row
                    // SQLite returns first.
                    if (_cursor.moveToFirst()) {
                        _result = new ProfileApp();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMContracts);
                        // Contracts and customer are rebuilt by their TC converters from the
                        // stored text, the reverse of the steps used in the insert adapter.
                        _result.setContracts(ListContractTC.toListContract(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfMCustomer);
                        _result.setCustomer(CustomerTC.toCustomer(_tmp_1));
                        final boolean _tmpMEnableOnboardingPermission;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMEnableOnboardingPermission);
                        // A stored 1 becomes true and 0 becomes false. The same test is used for
                        // mEnablePITA just below.
                        _tmpMEnableOnboardingPermission = _tmp_2 != 0;
                        _result.setEnableOnboardingPermission(_tmpMEnableOnboardingPermission);
                        final boolean _tmpMEnablePITA;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfMEnablePITA);
                        _tmpMEnablePITA = _tmp_3 != 0;
                        _result.setEnablePITA(_tmpMEnablePITA);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfMFavoriteLine);
                        _result.setFavoriteLine(FavoriteLineTC.toFavoriteLine(_tmp_4));
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        // No profile row gives null, which observers have to expect.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the first session row, or null if there is none. The row is rebuilt column by column
     * in the same way as the blocking getCurrentSession.
     */
    @Override
    public LiveData<Session> getCurrentSessionUpdates() {
        final String _sql = "SELECT * from wind_session LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-queried only when the session table changes, so inserts, updates and deletes through
        // the session methods above all refresh observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"wind_session"}, false, new Callable<Session>() {
            @Override
            public Session call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfCurrentLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_line_id");
                    final int _cursorIndexOfCurrentToken = CursorUtil.getColumnIndexOrThrow(_cursor, "current_token");
                    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
                    final int _cursorIndexOfFavoriteLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_line_id");
                    final int _cursorIndexOfJSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_j_session_id");
                    final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mPrimaryKey");
                    final int _cursorIndexOfPubSubToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pubsub_token");
                    final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
                    final Session _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Session();
                        final String _tmpCurrentLineId;
                        _tmpCurrentLineId = _cursor.getString(_cursorIndexOfCurrentLineId);
                        _result.setCurrentLineId(_tmpCurrentLineId);
                        final String _tmpCurrentToken;
                        _tmpCurrentToken = _cursor.getString(_cursorIndexOfCurrentToken);
                        _result.setCurrentToken(_tmpCurrentToken);
                        final String _tmpCustomerId;
                        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                        _result.setCustomerId(_tmpCustomerId);
                        final String _tmpFavoriteLineId;
                        _tmpFavoriteLineId = _cursor.getString(_cursorIndexOfFavoriteLineId);
                        _result.setFavoriteLineId(_tmpFavoriteLineId);
                        final String _tmpJSessionId;
                        _tmpJSessionId = _cursor.getString(_cursorIndexOfJSessionId);
                        _result.setJSessionId(_tmpJSessionId);
                        final long _tmpPrimaryKey;
                        // The key is read as a long and copied onto the result, so passing this
                        // Session to updateSession targets the same row.
                        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                        _result.setPrimaryKey(_tmpPrimaryKey);
                        final String _tmpPubSubToken;
                        _tmpPubSubToken = _cursor.getString(_cursorIndexOfPubSubToken);
                        _result.setPubSubToken(_tmpPubSubToken);
                        final boolean _tmpIsDigital;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDigital);
                        // Reverses the 1 or 0 stored by both session adapters.
                        _tmpIsDigital = _tmp != 0;
                        _result.setIsDigital(_tmpIsDigital);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking variant: queries once on the calling thread and returns the first session row, or
     * null. Room normally throws if such a query runs on the main thread, unless the database was
     * built to allow it.
     */
    @Override
    public Session getCurrentSession() {
        final String _sql = "SELECT * from wind_session LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The suspending-transaction check runs before the query, so a misuse is caught before any
        // cursor is opened.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfCurrentLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_line_id");
            final int _cursorIndexOfCurrentToken = CursorUtil.getColumnIndexOrThrow(_cursor, "current_token");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
            final int _cursorIndexOfFavoriteLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_line_id");
            final int _cursorIndexOfJSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_j_session_id");
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mPrimaryKey");
            final int _cursorIndexOfPubSubToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pubsub_token");
            final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
            final Session _result;
            // An empty table skips the whole field mapping and returns null.
            if (_cursor.moveToFirst()) {
                _result = new Session();
                final String _tmpCurrentLineId;
                _tmpCurrentLineId = _cursor.getString(_cursorIndexOfCurrentLineId);
                _result.setCurrentLineId(_tmpCurrentLineId);
                final String _tmpCurrentToken;
                _tmpCurrentToken = _cursor.getString(_cursorIndexOfCurrentToken);
                _result.setCurrentToken(_tmpCurrentToken);
                final String _tmpCustomerId;
                _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                _result.setCustomerId(_tmpCustomerId);
                final String _tmpFavoriteLineId;
                _tmpFavoriteLineId = _cursor.getString(_cursorIndexOfFavoriteLineId);
                _result.setFavoriteLineId(_tmpFavoriteLineId);
                final String _tmpJSessionId;
                _tmpJSessionId = _cursor.getString(_cursorIndexOfJSessionId);
                _result.setJSessionId(_tmpJSessionId);
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                _result.setPrimaryKey(_tmpPrimaryKey);
                final String _tmpPubSubToken;
                _tmpPubSubToken = _cursor.getString(_cursorIndexOfPubSubToken);
                _result.setPubSubToken(_tmpPubSubToken);
                final boolean _tmpIsDigital;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDigital);
                _tmpIsDigital = _tmp != 0;
                _result.setIsDigital(_tmpIsDigital);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // A query object acquired for a single call is released in the finally block right
            // after the cursor closes, so an exception while reading does not leak it.
            _statement.release();
        }
    }

    /**
     * Blocking read of the first credential row. It returns null when the table is empty, and its
     * field mapping is the same as in getCurrentCredentialsUpdates.
     */
    @Override
    public Credential getCredential() {
        final String _sql = "SELECT * FROM wind_credential LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_auto_login");
            final int _cursorIndexOfCryptoPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto_password");
            final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_code");
            final int _cursorIndexOfCustomerLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_login_type");
            final int _cursorIndexOfCustomerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_token");
            final int _cursorIndexOfCustomerTsToken = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_ts_token");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_internal_id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_username");
            final Credential _result;
            if (_cursor.moveToFirst()) {
                _result = new Credential();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAutoLogin);
                _result.setAutoLogin(_tmp != 0);
                final byte[] _tmpCryptoPassword;
                // The password bytes come back as stored in the BLOB column, without conversion.
                _tmpCryptoPassword = _cursor.getBlob(_cursorIndexOfCryptoPassword);
                _result.setCryptoPassword(_tmpCryptoPassword);
                final String _tmpCustomerCode;
                _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
                _result.setCustomerCode(_tmpCustomerCode);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomerLoginType);
                _result.setCustomerLoginType(LoginTypeTC.toLoginType(_tmp_1));
                final String _tmpCustomerToken;
                _tmpCustomerToken = _cursor.getString(_cursorIndexOfCustomerToken);
                _result.setCustomerToken(_tmpCustomerToken);
                final String _tmpCustomerTsToken;
                _tmpCustomerTsToken = _cursor.getString(_cursorIndexOfCustomerTsToken);
                _result.setCustomerTsToken(_tmpCustomerTsToken);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUsername;
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                _result.setUsername(_tmpUsername);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the first profile row, or null. Contracts, customer and favorite line are
     * rebuilt through their TC converters.
     */
    @Override
    public ProfileApp getCurrentProfileApp() {
        final String _sql = "SELECT * from wind_profile_app LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfMContracts = CursorUtil.getColumnIndexOrThrow(_cursor, "mContracts");
            final int _cursorIndexOfMCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomer");
            final int _cursorIndexOfMEnableOnboardingPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "mEnableOnboardingPermission");
            final int _cursorIndexOfMEnablePITA = CursorUtil.getColumnIndexOrThrow(_cursor, "mEnablePITA");
            final int _cursorIndexOfMFavoriteLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mFavoriteLine");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
            final ProfileApp _result;
            if (_cursor.moveToFirst()) {
                _result = new ProfileApp();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMContracts);
                _result.setContracts(ListContractTC.toListContract(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfMCustomer);
                _result.setCustomer(CustomerTC.toCustomer(_tmp_1));
                final boolean _tmpMEnableOnboardingPermission;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfMEnableOnboardingPermission);
                _tmpMEnableOnboardingPermission = _tmp_2 != 0;
                _result.setEnableOnboardingPermission(_tmpMEnableOnboardingPermission);
                final boolean _tmpMEnablePITA;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfMEnablePITA);
                _tmpMEnablePITA = _tmp_3 != 0;
                _result.setEnablePITA(_tmpMEnablePITA);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfMFavoriteLine);
                _result.setFavoriteLine(FavoriteLineTC.toFavoriteLine(_tmp_4));
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits every favorite as a list, re-queried whenever the favorites table changes. An empty
     * table yields an empty list, not null, unlike the single-row getters.
     */
    @Override
    public LiveData<List<TicketFavorite>> getMyTicketFavorites() {
        final String _sql = "SELECT * from my_ticket_favs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"my_ticket_favs"}, false, new Callable<List<TicketFavorite>>() {
            @Override
            public List<TicketFavorite> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
                    // The list is sized to the row count up front, so adding the rows never needs
                    // to grow it.
                    final List<TicketFavorite> _result = new ArrayList<TicketFavorite>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // and an empty result skips the loop.
                    while (_cursor.moveToNext()) {
                        final TicketFavorite _item;
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        final int _tmpTicketId;
                        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
                        // TicketFavorite is built through its two-argument constructor rather than
                        // setters, with city id first and ticket id second.
                        _item = new TicketFavorite(_tmpCityId,_tmpTicketId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the favorite for one city, or null if there is none. The argument is bound once, so
     * the LiveData keeps watching that same city for as long as it lives.
     */
    @Override
    public LiveData<TicketFavorite> getMyTicketFavorite(final Integer cityId) {
        // The comparison is written as ? = city_id, which is the same test as city_id = ? in SQL.
        // With several matching rows, moveToFirst below keeps only the first.
        final String _sql = "SELECT * from my_ticket_favs WHERE ? = city_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cityId binds SQL NULL, and NULL = city_id is never true in SQL. The query then
        // finds no row and the LiveData emits null.
        if (cityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, cityId);
        }
        // Watches the whole favorites table, so a change for any city re-runs this query, even
        // when the watched city's row did not change.
        return __db.getInvalidationTracker().createLiveData(new String[]{"my_ticket_favs"}, false, new Callable<TicketFavorite>() {
            @Override
            public TicketFavorite call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
                    final TicketFavorite _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        final int _tmpTicketId;
                        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
                        _result = new TicketFavorite(_tmpCityId,_tmpTicketId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the stored config with the highest version, or null if none is stored. It re-runs each
     * time the config table changes.
     */
    @Override
    public LiveData<AppConfig> getAppConfigUpdates() {
        // ORDER BY version DESC with LIMIT 1 picks the newest version. For example, with rows of
        // version 3 and 5, the row with version 5 is returned.
        final String _sql = "SELECT * from wind_app_config ORDER BY version DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"wind_app_config"}, false, new Callable<AppConfig>() {
            @Override
            public AppConfig call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfActiveSim = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSim");
                    final int _cursorIndexOfBannerOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerOffers");
                    final int _cursorIndexOfWinday = CursorUtil.getColumnIndexOrThrow(_cursor, "winday");
                    final int _cursorIndexOfInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial");
                    final int _cursorIndexOfFacebookDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookDialog");
                    final int _cursorIndexOfAllMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "allMenuItems");
                    final AppConfig _result;
                    // Unlike the other entities, AppConfig is built through a constructor taking
                    // seven decoded fields, so every column is converted before the object exists.
                    if (_cursor.moveToFirst()) {
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final ActiveSim _tmpActiveSim;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfActiveSim);
                        // Each nested object is rebuilt by the TC converter that wrote it in the
                        // insert adapter. For example, the activeSim text goes back through
                        // ActiveSimTC.toActiveSim.
                        _tmpActiveSim = ActiveSimTC.toActiveSim(_tmp);
                        final BannerOffers _tmpBannerOffers;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBannerOffers);
                        _tmpBannerOffers = BannerOffersTC.toBannerOffers(_tmp_1);
                        final WindayConfig _tmpWinday;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfWinday);
                        _tmpWinday = WindayTC.toWinday(_tmp_2);
                        final InterstitialConfig _tmpInterstitial;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfInterstitial);
                        _tmpInterstitial = InterstitialTC.toInterstitial(_tmp_3);
                        final FacebookDialogConfig _tmpFacebookDialog;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfFacebookDialog);
                        _tmpFacebookDialog = FacebookDialogTC.toFacebookDialog(_tmp_4);
                        final List<MenuItem2> _tmpAllMenuItems;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfAllMenuItems);
                        _tmpAllMenuItems = ListMenuItemTC.toListMenuItem(_tmp_5);
                        // The constructor receives seven fields, in the same order as the insert's
                        // first seven columns. The remaining two are set below.
                        _result = new AppConfig(_tmpVersion,_tmpActiveSim,_tmpBannerOffers,_tmpWinday,_tmpInterstitial,_tmpFacebookDialog,_tmpAllMenuItems);
                        // These two columns are looked up with the cursor's own
                        // getColumnIndexOrThrow inside the row branch, so they are only required
                        // when a row exists. Each is decoded by a new Gson instance into its
                        // config class.
                        _result.setTutorialPsd2(new com.google.gson.Gson().fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("tutorialPsd2")), app.config.TutorialPsd2.class));
                        _result.setCollection(new com.google.gson.Gson().fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("collection")), app.config.CollectionConfig.class));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking form of getAppConfigUpdates. It returns the highest-version config, or null, on the
     * calling thread.
     */
    @Override
    public AppConfig getCurrentAppConfig() {
        final String _sql = "SELECT * from wind_app_config ORDER BY version DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same suspending-transaction guard as the other blocking getters, placed before the query
        // opens.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfActiveSim = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSim");
            final int _cursorIndexOfBannerOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerOffers");
            final int _cursorIndexOfWinday = CursorUtil.getColumnIndexOrThrow(_cursor, "winday");
            final int _cursorIndexOfInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial");
            final int _cursorIndexOfFacebookDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookDialog");
            final int _cursorIndexOfAllMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "allMenuItems");
            final AppConfig _result;
            if (_cursor.moveToFirst()) {
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final ActiveSim _tmpActiveSim;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfActiveSim);
                _tmpActiveSim = ActiveSimTC.toActiveSim(_tmp);
                final BannerOffers _tmpBannerOffers;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBannerOffers);
                _tmpBannerOffers = BannerOffersTC.toBannerOffers(_tmp_1);
                final WindayConfig _tmpWinday;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfWinday);
                _tmpWinday = WindayTC.toWinday(_tmp_2);
                final InterstitialConfig _tmpInterstitial;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfInterstitial);
                _tmpInterstitial = InterstitialTC.toInterstitial(_tmp_3);
                final FacebookDialogConfig _tmpFacebookDialog;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfFacebookDialog);
                _tmpFacebookDialog = FacebookDialogTC.toFacebookDialog(_tmp_4);
                final List<MenuItem2> _tmpAllMenuItems;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAllMenuItems);
                _tmpAllMenuItems = ListMenuItemTC.toListMenuItem(_tmp_5);
                // Built in the same order as in the LiveData variant. Only the first seven columns
                // go through the constructor.
                _result = new AppConfig(_tmpVersion,_tmpActiveSim,_tmpBannerOffers,_tmpWinday,_tmpInterstitial,_tmpFacebookDialog,_tmpAllMenuItems);
                // Decoded with Gson, mirroring the Gson serialization used when the row was
                // written.
                _result.setTutorialPsd2(new com.google.gson.Gson().fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("tutorialPsd2")), app.config.TutorialPsd2.class));
                _result.setCollection(new com.google.gson.Gson().fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("collection")), app.config.CollectionConfig.class));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released together with the cursor in the finally block, since this query object
            // serves only this single call.
            _statement.release();
        }
    }
}
