package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.NewsConfig;
import it.midetra.pushcampsdk.domain.storage.entities.NewsCommercialAndInboundConfigEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Backs the entity with the news_commercial_and_inbound_config table. Public methods take one
 * ReentrantLock per instance. The underscore helpers take no lock of their own.
 */
public class SQLiteNewsCommercialAndInboundConfigEntity implements NewsCommercialAndInboundConfigEntity
{
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;
    private Lock lock;

    /**
     * Default constructor.
     * @param storageHelper The storage helper.
     */
    SQLiteNewsCommercialAndInboundConfigEntity(StorageHelper storageHelper)
    {
        this.writableDatabase = null;
        this.readableDatabase = null;
        this.lock = new ReentrantLock();

        // storageHelper must be non-null. Otherwise both database handles stay null and every
        // later call dereferences null.
        boolean isValid = storageHelper != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return;
        }

        lock.lock();
        // Both handles are opened with the string from loadAccessString, which SQLCipher takes as
        // the database password.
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
        // String.valueOf turns a null msisdn into the text "null" instead of binding SQL NULL.
        boolean isValid = newsId != null;
        ErrorManager.check(isValid);
        if(isValid == false)
        {
            return false;
        }

        String whereClause = "msisdn = ? and news_id = ?";
        int affectedRow = this.writableDatabase.delete ("news_commercial_and_inbound_config", whereClause, new String[] { String.valueOf(msisdn), newsId });
        // delete returns the number of rows removed, so an absent pair reports false.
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
        String query = "Select * from news_commercial_and_inbound_config where msisdn = ? and news_id = ?";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn), newsId });
        // Only the row count matters here. No column is read.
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
        // The boolean is stored as integer 1 or 0, and the readers turn it back with getInt > 0.
        values.put("read", isRead);

        this.writableDatabase.insert("news_commercial_and_inbound_config", null, values);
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
        String query = "Select * from news_commercial_and_inbound_config where msisdn = ?";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn) });

        // No rows gives an empty map, not null.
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

                // A missing column makes getAll return null instead of a partial map, so callers
                // must handle null.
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

                // The map is keyed by news id, so if two rows share an id the later one wins.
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
        String query = "Select * from news_commercial_and_inbound_config where msisdn = ? and read = '0'";
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn) });

        if(cursor.getCount() <= 0)
        {
            cursor.close();
            this.lock.unlock();
            return configs;
        }

        // The count check above already proved there are rows, so moveToNext succeeds the first
        // time.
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
                    // Unlike getAll, this returns the items collected so far rather than null.
                    return configs;
                }

                String newsId = cursor.getString(newsIdIndex);
                boolean isRead = cursor.getInt(readIndex) > 0;

                // Filters again in Java by the same getInt > 0 rule the other readers use for the
                // read flag.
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
        String query = "Select * from news_commercial_and_inbound_config where msisdn = ? and news_id = ?";
        // newsId also passes through String.valueOf, so a null id looks up the text "null" and is
        // not rejected as in the other methods.
        Cursor cursor = this.readableDatabase.rawQuery(query, new String[] { String.valueOf(msisdn), String.valueOf(newsId) });

        // An absent item reads as false, the same as one stored unread.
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

                // If several rows match, the last row's flag is the one returned.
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
        // A null where clause removes every row in the table, for all msisdns.
        this.writableDatabase.delete("news_commercial_and_inbound_config", null, null);
        this.lock.unlock();
    }
}
