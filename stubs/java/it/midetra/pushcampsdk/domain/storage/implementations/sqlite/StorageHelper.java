// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's encrypted SQLite database (its tables and access key).
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.util.UUID;

public class StorageHelper extends SQLiteOpenHelper {
    private final Context context;

    public StorageHelper(Context context) {
        super(context, "pushcamp.db", null, 1);
        this.context = context;
    }

    /** The key of the database: made once per installation and kept in the SDK's preferences. */
    public String loadAccessString() {
        SharedPreferences preferences = context.getSharedPreferences("pushcamp_storage", Context.MODE_PRIVATE);
        String key = preferences.getString("access", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            preferences.edit().putString("access", key).apply();
        }
        return key;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE news_categories (msisdn TEXT, data TEXT)");
        db.execSQL("CREATE TABLE news_details (news_id TEXT, data TEXT)");
        db.execSQL("CREATE TABLE news_config (msisdn TEXT, news_id TEXT, read INTEGER, news_section INTEGER, offers_section INTEGER,"
                + " banner_dashboard INTEGER, banner_offers INTEGER, badge INTEGER, landing INTEGER)");
        db.execSQL("CREATE TABLE news_commercial_and_inbound_config (msisdn TEXT, news_id TEXT, read INTEGER)");
        db.execSQL("CREATE TABLE operation_cache (operation_identifier INTEGER, operation_class TEXT, model_class TEXT,"
                + " model_payload TEXT, attempts_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
