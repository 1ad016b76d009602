/*
 * Keeps one data string per subscriber in the news_categories table of an SQLCipher database,
 * keyed by msisdn. The constructor opens two handles from the helper. The unlocked _exists and
 * _delete helpers are used only inside public methods that hold a single ReentrantLock, so the
 * check, delete and insert in add act as one step for this instance. get returns the stored
 * string, or null when nothing is stored.
 */
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.storage.entities.NewsStandardEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.database.SQLiteDatabase;

public class SQLiteNewsStandardEntity implements NewsStandardEntity {
    private SQLiteDatabase writableDatabase = null;
    private SQLiteDatabase readableDatabase = null;
    private Lock lock;

    public SQLiteNewsStandardEntity(StorageHelper helper) {
        lock = new ReentrantLock();

        // With a null helper both handles remain null.
        if (!ErrorManager.check(helper != null)) {
            return;
        }

        lock.lock();
        writableDatabase = helper.getWritableDatabase(helper.loadAccessString());
        readableDatabase = helper.getReadableDatabase(helper.loadAccessString());
        lock.unlock();
    }

    /**
     * A null msisdn fails the check and returns false without touching the table. Otherwise it
     * returns true when at least one row was deleted.
     */
    private boolean _delete(String msisdn) {
        if (!ErrorManager.check(msisdn != null)) {
            return false;
        }

        boolean result = writableDatabase.delete("news_categories", "msisdn = ?", new String[]{msisdn}) > 0;
        return result;
    }

    /**
     * Only the row count of the cursor decides the result.
     */
    private boolean _exists(String msisdn) {
        if (!ErrorManager.check(msisdn != null)) {
            return false;
        }

        String query = "Select * from news_categories where msisdn = ?";
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{msisdn});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    /**
     * A null msisdn or null data returns before locking. Any earlier row for the subscriber is
     * deleted first, so after a successful insert exactly one row holds the latest data.
     */
    @Override
    public void add(String msisdn, String data) {
        if (!ErrorManager.check(msisdn != null)) {
            return;
        }

        if (!ErrorManager.check(data != null)) {
            return;
        }

        lock.lock();
        if (_exists(msisdn)) {
            _delete(msisdn);
        }

        ContentValues values = new ContentValues();
        values.put("msisdn", msisdn);
        values.put("data", data);
        writableDatabase.insert("news_categories", null, values);
        lock.unlock();
    }

    @Override
    public boolean delete(String msisdn) {
        lock.lock();
        boolean result = _delete(msisdn);
        lock.unlock();
        return result;
    }

    @Override
    public boolean exists(String msisdn) {
        lock.lock();
        boolean result = _exists(msisdn);
        lock.unlock();
        return result;
    }

    /**
     * Returns the data of the last row read for the subscriber. It returns null when there is no
     * row or when the data column is missing. Because add keeps one row per msisdn, the loop
     * normally runs once.
     */
    @Override
    public String get(String msisdn) {
        lock.lock();
        String query = "Select * from news_categories where msisdn = ?";
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(msisdn)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            lock.unlock();
            return null;
        }

        String data = null;

        if (cursor.moveToNext()) {
            do {
                int dataColumnIndex = cursor.getColumnIndex("data");

                if (dataColumnIndex < 0) {
                    cursor.close();
                    lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return null;
                }

                // Each pass overwrites data, so if several rows exist the last one in cursor order
                // is returned.
                data = cursor.getString(dataColumnIndex);

            } while(cursor.moveToNext());
        }

        cursor.close();
        lock.unlock();
        return data;
    }

    /**
     * The null where clause clears the whole table, for every subscriber.
     */
    @Override
    public void removeAll() {
        lock.lock();
        writableDatabase.delete("news_categories", null, null);
        lock.unlock();
    }
}
