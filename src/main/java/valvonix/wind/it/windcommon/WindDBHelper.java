package valvonix.wind.it.windcommon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import valvonix.wind.it.windcommon.WindSharedDB.LineSelected;
import valvonix.wind.it.windcommon.WindSharedDB.LineShared;
import valvonix.wind.it.windcommon.WindSharedDB.RopzShared;

/**
 * Default data handler for wind library
 */
public class WindDBHelper extends SQLiteOpenHelper {

    private final Context mContext;

    private static final String TAG_LOG = WindDBHelper.class.getSimpleName();

    public WindDBHelper(Context context) {
        super(context, WindSharedDB.NAME, null, WindSharedDB.VERSION);
        // Holds the application context so the helper does not keep a shorter-lived context alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Creates the tables of the wind database
     *
     * @param db database to create the tables in
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper already runs this inside its own transaction, so this one is nested. A
        // failure is logged and rethrown, and ends the transaction unsuccessfully, so none of the
        // three tables from this run is kept.
        try {
            db.beginTransaction();

            db.execSQL(LineSelected.CREATE_LINE_SELECTED_TABLE_SQL);
            Log.i(TAG_LOG, "Successfully created " + LineSelected.LINE_SELECTED_TABLE_NAME);

            db.execSQL(LineShared.CREATE_LINE_TABLE_SQL);
            Log.i(TAG_LOG, "Successfully created " + LineShared.USER_TABLE_NAME);

            db.execSQL(RopzShared.CREATE_ROPZ_TABLE_SQL);
            Log.i(TAG_LOG, "Successfully created " + RopzShared.ROPZ_TABLE_NAME);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG_LOG, "Error creating " + LineShared.USER_TABLE_NAME + ": ", e);
            Log.e(TAG_LOG, "Error creating " + RopzShared.ROPZ_TABLE_NAME + ": ", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops and recreates all tables on a new database version
     *
     * @param db database have this table
     * @param oldVersion old version of database
     * @param newVersion new version of database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops all three tables and their rows before recreating them;
        // oldVersion and newVersion are not consulted. If onCreate fails, its unsuccessful nested
        // transaction makes this outer one roll back as well, drops included.
        try {
            db.beginTransaction();

            db.execSQL(LineSelected.DELETE_TABLE);
            db.execSQL(LineShared.DELETE_TABLE);
            db.execSQL(RopzShared.DELETE_TABLE);

            onCreate(db);

            db.setTransactionSuccessful();

            Log.i(TAG_LOG, "Successfully upgraded " + LineShared.USER_TABLE_NAME);
            Log.i(TAG_LOG, "Successfully upgraded " + RopzShared.ROPZ_TABLE_NAME);
        } catch (Exception e) {
            Log.e(TAG_LOG, "Error creating " + LineShared.USER_TABLE_NAME + ": ", e);
            Log.e(TAG_LOG, "Error creating " + RopzShared.ROPZ_TABLE_NAME + ": ", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
