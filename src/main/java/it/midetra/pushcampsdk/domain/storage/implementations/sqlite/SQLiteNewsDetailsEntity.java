/*
 * Caches one data string per news item in the news_details table of an SQLCipher database, keyed
 * by news_id. add replaces any existing row for the id by deleting it and then inserting, all
 * under a shared ReentrantLock. get reads the stored text back into a map keyed by that id. The
 * unlocked underscore helpers are only called while the lock is held, from add and exists.
 */
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.storage.entities.NewsDetailsEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.database.SQLiteDatabase;

public class SQLiteNewsDetailsEntity implements NewsDetailsEntity {
    private SQLiteDatabase writableDatabase = null;
    private SQLiteDatabase readableDatabase = null;
    private Lock lock;

    public SQLiteNewsDetailsEntity(StorageHelper helper) {
        lock = new ReentrantLock();

        // A null helper leaves both database handles null.
        if (!ErrorManager.check(helper != null)) {
            return;
        }

        lock.lock();
        writableDatabase = helper.getWritableDatabase(helper.loadAccessString());
        readableDatabase = helper.getReadableDatabase(helper.loadAccessString());
        lock.unlock();
    }

    /**
     * Takes no lock because its only caller, add, already holds it. A null id fails the check and
     * returns false.
     */
    private boolean _delete(String newsId) {
        if (!ErrorManager.check(newsId != null)) {
            return false;
        }

        boolean result = writableDatabase.delete("news_details", "news_id = ?", new String[]{newsId}) > 0;
        return result;
    }

    private boolean _exists(String newsId) {
        if (!ErrorManager.check(newsId != null)) {
            return false;
        }

        String query = "Select * from news_details where news_id = ?";
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{newsId});

        // Existence is decided by the cursor's row count alone.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    /**
     * Both newsId and data must be non-null, and either null returns before the lock is taken.
     * Deleting the old row first means a successful insert leaves one row per id.
     */
    @Override
    public void add(String newsId, String data) {
        if (!ErrorManager.check(newsId != null)) {
            return;
        }

        if (!ErrorManager.check(data != null)) {
            return;
        }

        lock.lock();
        if (_exists(newsId)) {
            _delete(newsId);
        }

        ContentValues values = new ContentValues();
        values.put("news_id", newsId);
        values.put("data", data);
        writableDatabase.insert("news_details", null, values);
        lock.unlock();
    }

    @Override
    public boolean exists(String newsId) {
        lock.lock();
        boolean result = _exists(newsId);
        lock.unlock();
        return result;
    }

    /**
     * Returns a map with at most one entry, from newsId to its data. The map is empty when no row
     * exists, and the method returns null when the data column is missing.
     */
    @Override
    public HashMap<String, String> get(String newsId) {
        lock.lock();
        HashMap<String, String> result = new HashMap<>();
        String query = "Select * from news_details where news_id = ?";
        // String.valueOf keeps a null out of the bind array by sending it as the text "null".
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(newsId)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            lock.unlock();
            return result;
        }

        if (cursor.moveToNext()) {
            do {
                int dataColumnIndex = cursor.getColumnIndex("data");

                if (dataColumnIndex < 0) {
                    cursor.close();
                    lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return null;
                }

                String data = cursor.getString(dataColumnIndex);

                // The key is the argument, so several rows for one id would overwrite the same
                // entry, and the last row read wins.
                result.put(newsId, data);

            } while(cursor.moveToNext());
        }

        cursor.close();
        lock.unlock();
        return result;
    }

    @Override
    public void removeAll() {
        lock.lock();
        writableDatabase.delete("news_details", null, null);
        lock.unlock();
    }
}
