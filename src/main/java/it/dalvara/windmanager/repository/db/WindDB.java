/*
 * Declares a Room database with seven entities, the type converters they need, and the schema
 * steps from version 203 up to 224. prepare copies an older unencrypted file into a
 * SQLCipher-encrypted file under the encrypted name, keeps its schema version, and deletes the
 * plain file. getInstance builds the database over the encrypted file with AesHelper's key and
 * applies the migration chain. Both static methods lock on the class object, so a conversion and a
 * build never overlap. windDao exposes the DAO.
 */
package it.dalvara.windmanager.repository.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.config.AgreementsUpdate;
import app.config.CacheEntry;
import app.repository.AesHelper;
import dao.AppDao;
import app.landing3.LandingCounterDTO;
import app.plan.Logger;
import app.model2.HashTripletta;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.ticket.TicketFavorite;

import it.dalvara.windmanager.repository.db.converter.ActiveSimConverter;
import it.dalvara.windmanager.repository.db.converter.AgreementsPushConfigConverter;
import it.dalvara.windmanager.repository.db.converter.BlackListMultiOfferConverter;
import it.dalvara.windmanager.repository.db.converter.CollectionConfigConverter;
import it.dalvara.windmanager.repository.db.converter.CustomerConverter;
import it.dalvara.windmanager.repository.db.converter.FacebookDialogConverter;
import it.dalvara.windmanager.repository.db.converter.FavoriteConverter;
import it.dalvara.windmanager.repository.db.converter.InterstitialConverter;
import it.dalvara.windmanager.repository.db.converter.ItemJsonConverter;
import it.dalvara.windmanager.repository.db.converter.ItemTypeConverter;
import it.dalvara.windmanager.repository.db.converter.JsonItemConverter;
import it.dalvara.windmanager.repository.db.converter.LandingCounterListConverter;
import it.dalvara.windmanager.repository.db.converter.LineTypeConverter;
import it.dalvara.windmanager.repository.db.converter.ListContractAgreementConverter;
import it.dalvara.windmanager.repository.db.converter.ListContractConverter;
import it.dalvara.windmanager.repository.db.converter.ListLineConverter;
import it.dalvara.windmanager.repository.db.converter.ListMenuItemConverter;
import it.dalvara.windmanager.repository.db.converter.ListToolBarItemConverter;
import it.dalvara.windmanager.repository.db.converter.LoginTypeConverter;
import it.dalvara.windmanager.repository.db.converter.MultiSimNotRegisteredConverter;
import it.dalvara.windmanager.repository.db.converter.DrabeMexConfigConverter;
import it.dalvara.windmanager.repository.db.converter.RatingConverter;
import it.dalvara.windmanager.repository.db.converter.SmartTooltipConverter;
import it.dalvara.windmanager.repository.db.converter.TutorialPsd2Converter;
import it.dalvara.windmanager.repository.db.converter.TypedItemConverter;
import it.dalvara.windmanager.repository.db.converter.WhereAreMyLinesTipConverter;
import it.dalvara.windmanager.repository.db.converter.WindayJsonConverter;
import it.dalvara.windmanager.repository.db.converter.WindayLineConverter;
import it.dalvara.windmanager.repository.db.converter.WindyConverter;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

/**
 * The last migration must end at version 224, because Room looks for a chain of steps from the
 * file's stored version up to this number.
 */
@Database(entities = {
        WindSession.class,
        WindCredential.class,
        TicketFavorite.class,
        CacheEntry.class,
        HashTripletta.class,
        LandingCounterDTO.class,
        AgreementsUpdate.class
}, version = 224)
@TypeConverters({ListLineConverter.class,
        LoginTypeConverter.class,
        LineTypeConverter.class,
        CustomerConverter.class,
        ListMenuItemConverter.class,
        ListToolBarItemConverter.class,
        MultiSimNotRegisteredConverter.class,
        DrabeMexConfigConverter.class,
        WindayLineConverter.class,
        WindyConverter.class,
        InterstitialConverter.class,
        FacebookDialogConverter.class,
        WindayJsonConverter.class,
        ActiveSimConverter.class,
        ListContractConverter.class,
        FavoriteConverter.class,
        ListContractAgreementConverter.class,
        RatingConverter.class,
        LandingCounterListConverter.class,
        SmartTooltipConverter.class,
        TutorialPsd2Converter.class,
        WhereAreMyLinesTipConverter.class,
        BlackListMultiOfferConverter.class,
        CollectionConfigConverter.class,
        AgreementsPushConfigConverter.class,
        ItemJsonConverter.class,
        JsonItemConverter.class,
        ItemTypeConverter.class,
        TypedItemConverter.class
})
public abstract class WindDB extends RoomDatabase {
    // Each Migration covers one version step, and Room chains them. A file at 203 opened at 224
    // runs all 21 steps in order. Every added column is nullable, so existing rows simply get NULL
    // in it.
    public static final Migration MIGRATION_203_204 = new Migration(203, 204) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config  ADD COLUMN windy TEXT");
        }
    };

    // Changes no schema. It keeps the chain from 203 unbroken at 204 to 205; a gap there would
    // send such files to the destructive fallback.
    public static final Migration MIGRATION_204_205 = new Migration(204, 205) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    public static final Migration MIGRATION_205_206 = new Migration(205, 206) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_session  ADD COLUMN jsession_id TEXT");
        }
    };

    public static final Migration MIGRATION_206_207 = new Migration(206, 207) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config  ADD COLUMN timeToLive INTEGER");
        }
    };

    public static final Migration MIGRATION_207_208 = new Migration(207, 208) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // After migrating, Room checks the schema against the entities. The columns and NOT
            // NULL flags created here must therefore match the entity mapped to this table
            // exactly, or the open fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS cache (cacheKey TEXT PRIMARY KEY NOT NULL," +
                    "jsonCache TEXT NOT NULL," +
                    "timeToLive INTEGER NOT NULL)");
        }
    };

    public static final Migration MIGRATION_208_209 = new Migration(208, 209) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN rating TEXT");
        }
    };

    public static final Migration MIGRATION_209_210 = new Migration(209, 210) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps the step from throwing on a file that already has this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS dalvara_hash_tripletta(msisdn TEXT PRIMARY KEY NOT NULL,token TEXT NOT NULL)");
        }
    };

    public static final Migration MIGRATION_210_211 = new Migration(210, 211) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE wind_profile_app");
            database.execSQL("DROP TABLE wind_contract");
            database.execSQL("ALTER TABLE wind_app_config  ADD COLUMN timeToLivePartialStacks INTEGER");
        }
    };

    public static final Migration MIGRATION_211_212 = new Migration(211, 212) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The composite key order (contractId, customerId, lineId) is part of the schema Room
            // compares after migration.
            database.execSQL("CREATE TABLE IF NOT EXISTS landing_dynamic_counter(contractId TEXT NOT NULL," +
                    "customerId TEXT NOT NULL," +
                    "lineId TEXT NOT NULL," +
                    "triggers TEXT, PRIMARY KEY(contractId, customerId, lineId) )");
        }
    };

    public static final Migration MIGRATION_212_213 = new Migration(212, 213) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN smartTooltip TEXT");
        }
    };

    public static final Migration MIGRATION_213_214 = new Migration(213, 214) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN tutorialPsd2 TEXT");
        }
    };

    public static final Migration MIGRATION_214_215 = new Migration(214, 215) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite adds only one column per ALTER TABLE statement, so these four columns need
            // four statements.
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN toolbarItems TEXT");
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN toolbarItemsOld TEXT");
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN multisimNotRegistered TEXT");
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN drabeMexConfig TEXT");
        }
    };

    public static final Migration MIGRATION_215_216 = new Migration(215, 216) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                        "ADD COLUMN whereAreMyLinesTip TEXT");
        }
    };

    public static final Migration MIGRATION_216_217 = new Migration(216, 217) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN blackListMultiOffer TEXT");
        }
    };

    public static final Migration MIGRATION_217_218 = new Migration(217, 218) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN collection TEXT");
        }
    };

    public static final Migration MIGRATION_218_219 = new Migration(218, 219) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN agreementsPushConfig TEXT");

            // The new column and the new table arrive in the same step, so every file at 219 has
            // both.
            database.execSQL("CREATE TABLE IF NOT EXISTS agreements_update_data(" +
                    "id TEXT NOT NULL," +
                    "last_update TEXT NOT NULL," +
                    "PRIMARY KEY(id))");
        }
    };

    public static final Migration MIGRATION_219_220 = new Migration(219, 220) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN willContextual TEXT");
        }
    };

    public static final Migration MIGRATION_220_221 = new Migration(220, 221) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN iSolve TEXT");
        }
    };

    public static final Migration MIGRATION_221_222 = new Migration(221, 222) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN installments TEXT");
        }
    };

    public static final Migration MIGRATION_222_223 = new Migration(222, 223) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN dalvaraSecurityProCodes TEXT");
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN wspShieldConfig TEXT");
            database.execSQL("ALTER TABLE wind_app_config " +
                    "ADD COLUMN twoFactorAuth TEXT");
        }
    };

    public static final Migration MIGRATION_223_224 = new Migration(223, 224) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Removes wind_app_config together with every column the earlier steps added. A file
            // at 203 still runs all those ALTERs first and then drops the table here.
            database.execSQL("DROP TABLE wind_app_config");
        }
    };

    // Checks only whether the file exists in the app's database directory, not whether it opens or
    // holds data.
    public static boolean databaseExists(Context context, String dbName) {
        return  context.getDatabasePath(dbName).exists();
    }

    public static void prepare(@NonNull final Context context, @NonNull String dbEncrypted) {
        // Shares the class lock with getInstance, so a database cannot be built while the file
        // is being exported.
        synchronized (WindDB.class) {
            // Every occurrence of "_encrypted" is removed, so "app_encrypted.db" gives "app.db". A
            // name without that text maps to itself, so the check below can never find the plain
            // file and miss the encrypted one, and nothing is converted.
            String plainDbName = dbEncrypted.replace("_encrypted", "");;

            try {
                // SQLCipher's native libraries must be loaded before any SQLiteDatabase call
                // below.
                SQLiteDatabase.loadLibs(context);

                Logger.shared.debug("init migration", "WINDDB");

                // Converts only when the plain file exists and no encrypted file does. After a
                // successful pass the plain file is gone, so later calls skip this block.
                if (databaseExists(context, plainDbName) && !databaseExists(context, dbEncrypted)) {
                    Logger.shared.debug("init migration file exists", "WINDDB");

                    File oldPlainDbFile = context.getDatabasePath(plainDbName);
                    File newEncryptedDbFile = context.getDatabasePath(dbEncrypted);

                    // A null password opens the file as unencrypted.
                    SQLiteDatabase plainDb = SQLiteDatabase.openOrCreateDatabase(oldPlainDbFile.getAbsolutePath(),
                            (String) null, (SQLiteDatabase.CursorFactory) null);
                    Logger.shared.debug("migration opendb", "WINDDB");

                    int version;
                    try {
                        // Attaches a new file under the alias encrypted, keyed with AesHelper's
                        // key string. sqlcipher_export then copies the tables and rows of the
                        // plain main database into it, and the detach ends the link.
                        plainDb.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'",
                                newEncryptedDbFile.getAbsolutePath(), AesHelper.getKeyString()));
                        plainDb.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                        plainDb.rawExecSQL("DETACH DATABASE encrypted");

                        Logger.shared.debug(" migration completed", "WINDDB");

                        // The schema version is read here and written to the new file below, so
                        // that Room sees the same version in the encrypted file and runs only the
                        // migrations still due.
                        version = plainDb.getVersion();
                        Logger.shared.debug(" database versione : " + version, "WINDDB");
                    } finally {
                        // Closed in finally so the plain file is released even when the export
                        // throws; the exception then reaches the outer catch.
                        plainDb.close();
                    }

                    // Reopened with the same key string only to stamp the version. A failure here
                    // also lands in the cleanup below.
                    SQLiteDatabase encryptedDb = SQLiteDatabase.openOrCreateDatabase(newEncryptedDbFile.getAbsolutePath(),
                            AesHelper.getKeyString(), (SQLiteDatabase.CursorFactory) null);

                    encryptedDb.setVersion(version);

                    encryptedDb.close();
                    Logger.shared.debug("close database", "WINDDB");

                    // Deleted only after the encrypted copy has been written, versioned and
                    // closed.
                    context.deleteDatabase(plainDbName);
                    Logger.shared.debug("delete database", "WINDDB");
                }
            } catch (Exception e) {
                // On any failure both files are deleted, the encrypted one first. getInstance
                // therefore never opens a half-exported file, and Room later starts from an empty
                // database; the old data is not kept.
                Logger.shared.debugThrowable("migration failed", "WINDDB", e);

                // Errors from the deletes are only logged, so a failing delete does not escape
                // prepare.
                try {
                    if (databaseExists(context, dbEncrypted)) {
                        Logger.shared.debugThrowable("migration failed delete encrypted", "WINDDB", e);
                        context.deleteDatabase(dbEncrypted);
                    }

                    if (databaseExists(context, plainDbName)) {
                        Logger.shared.debugThrowable("migration failed delete plain", "WINDDB", e);
                        context.deleteDatabase(plainDbName);
                    }
                } catch (Exception ex) {
                    Logger.shared.debugThrowable("migration failed delete files", "WINDDB", ex);
                }
            }
        }
    }

    @NonNull
    public static WindDB getInstance(@NonNull final Context context, @NonNull String dbName) {
        // If prepare is to convert a plain file, it must run before the database built here is
        // first opened. That open creates the encrypted file, and prepare then skips the
        // conversion.
        synchronized (WindDB.class) {

            // SupportFactory makes the open helper open the file through SQLCipher with these key
            // bytes. The file prepare exported was keyed with AesHelper.getKeyString, so both must
            // describe the same key for it to open.
            SupportFactory passphrase = new SupportFactory(AesHelper.getKeyBytes());

            // Each call builds a new database object. The application context is used so that no
            // short-lived Context is kept. allowMainThreadQueries turns off Room's main-thread
            // check. When no chain of migrations reaches 224 from the stored version, for example
            // from 202, the tables are dropped and recreated; a file newer than 224 is handled the
            // same way.
            return Room.databaseBuilder(
                            context.getApplicationContext(),
                            WindDB.class,
                            dbName
                    )
                    .openHelperFactory(passphrase)
                    .allowMainThreadQueries()
                    .addMigrations(
                            MIGRATION_203_204,
                            MIGRATION_204_205,
                            MIGRATION_205_206,
                            MIGRATION_206_207,
                            MIGRATION_207_208,
                            MIGRATION_208_209,
                            MIGRATION_209_210,
                            MIGRATION_210_211,
                            MIGRATION_211_212,
                            MIGRATION_212_213,
                            MIGRATION_213_214,
                            MIGRATION_214_215,
                            MIGRATION_215_216,
                            MIGRATION_216_217,
                            MIGRATION_217_218,
                            MIGRATION_218_219,
                            MIGRATION_219_220,
                            MIGRATION_220_221,
                            MIGRATION_221_222,
                            MIGRATION_222_223,
                            MIGRATION_223_224
                    )
                    .fallbackToDestructiveMigration()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build();

        }
    }

    // Room supplies the implementation of this DAO for the built database.
    public abstract AppDao windDao();

}
