package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.NewsConfig;
import it.midetra.pushcampsdk.domain.storage.entities.NewsStandardConfigEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Backs the entity with the news_config table. Public methods take one ReentrantLock per instance.
 * The underscore helpers take no lock of their own.
 */
public class SQLiteNewsStandardConfigEntity implements NewsStandardConfigEntity
{
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;
    private Lock lock = new ReentrantLock();

    /**
     * Default constructor.
     * @param storageHelper The storage helper.
     */
    public SQLiteNewsStandardConfigEntity(StorageHelper storageHelper)
    {
        this.writableDatabase = null;
        this.readableDatabase = null;

        // storageHelper must be non-null. Otherwise both database handles remain null and every
        // later query dereferences null.
        boolean isValid = storageHelper != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return;
        }

        lock.lock();
        // SQLCipher takes the loadAccessString value as the password for each handle.
        this.writableDatabase = storageHelper.getWritableDatabase(storageHelper.loadAccessString());
        this.readableDatabase = storageHelper.getReadableDatabase(storageHelper.loadAccessString());
        lock.unlock();
    }

    /**
     * Delete a news config.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True the delete succeed otherwise false.
     */
    private boolean _delete(String msisdn, String newsId)
    {
        // A null msisdn is bound as the text "null" via String.valueOf, not as SQL NULL.
        boolean isValid = newsId != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return false;
        }

        String whereClause = "msisdn = ? and news_id = ?";
        int affectedRow = this.writableDatabase.delete ("news_config", whereClause, new String[] { String.valueOf(msisdn), newsId });
        // No deleted rows, for example an unknown pair, gives false.
        if(affectedRow <= 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Check the exists of a news config.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if exists otherwise false.
     */
    private boolean _exists(String msisdn, String newsId)
    {
        boolean isValid = newsId != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return false;
        }

        // Get the record.
        String query = "Select * from news_config where msisdn = ? and news_id = ?";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn), newsId });
        // Existence depends only on whether any row matched.
        if(cursor.getCount() <= 0)
        {
            cursor.close ();
            return false;
        }

        cursor.close();
        return true;
    }

    /**
     * Add a news config.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @param isRead The read status.
     */
    public void add(String msisdn, String newsId, boolean isRead)
    {
        boolean isValid = newsId != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return;
        }

        this.lock.lock();
        // Check exists.
        if(this._exists (msisdn, newsId))
        {
            this._delete (msisdn,newsId);
        }

        // Ready to insert.
        ContentValues values = new ContentValues();
        values.put("msisdn", msisdn);
        values.put("news_id", newsId);
        // The boolean is written as integer 1 or 0 and read back with getInt > 0.
        values.put("read", isRead);

        this.writableDatabase.insert("news_config", null, values);
        this.lock.unlock();
    }

    /**
     * Delete a news config.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True the delete succeed otherwise false.
     */
    public boolean delete(String msisdn, String newsId)
    {
        this.lock.lock();
        boolean result = this._delete(msisdn,newsId);
        this.lock.unlock();

        return result;
    }

    /**
     * Check the exists of a news config.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if exists otherwise false.
     */
    public boolean exists(String msisdn, String newsId)
    {
        this.lock.lock();
        boolean result = this._exists(msisdn,newsId);
        this.lock.unlock();

        return result;
    }

    /**
     * Get all the items.
     * @param msisdn the msisdn.
     * @return Hash map of all items.
     */
    public HashMap<String, NewsConfig> getAll(String msisdn)
    {
        this.lock.lock();
        HashMap<String, NewsConfig> configs = new HashMap<>();

        // Get the record.
        String query = "Select * from news_config where msisdn = ?";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn) });

        // An msisdn with no rows yields an empty map, not null.
        if(cursor.getCount() <= 0)
        {
            cursor.close();
            this.lock.unlock();
            return configs;
        }

        if (cursor.moveToNext())
        {
            do
            {
                // Read the column.
                int newsIdIndex = cursor.getColumnIndex("news_id");
                int readIndex = cursor.getColumnIndex("read");

                // A missing column makes getAll return null rather than partial results.
                if(newsIdIndex < 0 || readIndex < 0)
                {
                    cursor.close();
                    this.lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return null;
                }

                String newsId = cursor.getString(newsIdIndex);
                boolean isRead = cursor.getInt(readIndex) > 0;

                NewsConfig config = new NewsConfig();
                config.setNewsId(newsId);
                config.setRead(isRead);
                config.setMsisdn(msisdn);

                // Rows with the same news id overwrite each other, and the last row read is kept.
                configs.put(newsId, config);
            }
            while(cursor.moveToNext());
        }


        cursor.close();
        this.lock.unlock();
        return configs;
    }

    /**
     * Get the unread news.
     * @param msisdn The msisdn.
     * @return The unread news.
     */
    public List<NewsConfig> getUnreadNews(String msisdn)
    {
        this.lock.lock();
        List<NewsConfig> configs = new ArrayList<>();

        // Get the record.
        String query = "Select * from news_config where msisdn = ? and read = '0'";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn) });

        if(cursor.getCount() <= 0)
        {
            cursor.close();
            this.lock.unlock();
            return configs;
        }

        // Rows are known to exist at this point, so the first moveToNext always succeeds.
        if (cursor.moveToNext())
        {
            do
            {
                // Read the column.
                int newsIdIndex = cursor.getColumnIndex("news_id");
                int readIndex = cursor.getColumnIndex("read");

                if(newsIdIndex < 0 || readIndex < 0)
                {
                    cursor.close();
                    this.lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    // Returns what has been gathered so far, where getAll returns null.
                    return configs;
                }

                String newsId = cursor.getString(newsIdIndex);
                boolean isRead = cursor.getInt(readIndex) > 0;

                // Repeats the unread filter in Java, with the same getInt > 0 rule used for the
                // read flag everywhere.
                if(!isRead)
                {
                    NewsConfig config = new NewsConfig();
                    config.setNewsId(newsId);
                    config.setRead(isRead);
                    config.setMsisdn(msisdn);

                    configs.add(config);
                }
            }
            while(cursor.moveToNext());
        }


        cursor.close();
        this.lock.unlock();
        return configs;
    }

    /**
     * Get the read status of an item.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if read otherwise false
     */
    public boolean getUnreadStatus(String msisdn, String newsId)
    {
        this.lock.lock();
        // Get the record.
        String query = "Select * from news_config where msisdn = ? and news_id = ?";
        // A null newsId becomes the text "null" here instead of being rejected.
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn), String.valueOf(newsId) });

        // An unknown item reports false, the same as an unread one.
        if(cursor.getCount() <= 0)
        {
            cursor.close();
            this.lock.unlock();
            return false;
        }

        boolean isRead = false;
        if (cursor.moveToNext())
        {
            do
            {
                // Read the column.
                int readIndex = cursor.getColumnIndex("read");

                if(readIndex < 0)
                {
                    cursor.close();
                    this.lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return false;
                }

                // With more than one match, the last row decides the result.
                isRead = cursor.getInt(readIndex) > 0;
            }
            while(cursor.moveToNext());
        }

        cursor.close();
        this.lock.unlock();
        return isRead;
    }

    /**
     * Remove all items.
     */
    @Override
    public void removeAll()
    {
        this.lock.lock();
        // With no where clause, all rows go, for every msisdn.
        this.writableDatabase.delete("news_config", null, null);
        this.lock.unlock();
    }
}
