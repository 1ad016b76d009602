/*
 * Stores per-subscriber display flags for news items in the news_config table, keyed by the pair
 * (msisdn, newsId), on an SQLCipher database. The constructor opens a writable and a readable
 * handle from the helper. Every public method then holds one shared ReentrantLock while it works,
 * so the check, delete and insert in add run as one step for this instance. The private underscore
 * helpers take no lock and are only called while it is held. Flags go in as booleans and come back
 * by reading each column as an int and testing it for greater than zero.
 */
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import it.midetra.pushcampsdk.domain.NewsConfig;
import it.midetra.pushcampsdk.domain.storage.entities.NewsConfigEntity;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.database.SQLiteDatabase;

public class SQLiteNewsConfigEntity implements NewsConfigEntity {
    private SQLiteDatabase writableDatabase = null;
    private SQLiteDatabase readableDatabase = null;
    private Lock lock;

    public SQLiteNewsConfigEntity(StorageHelper helper) {
        lock = new ReentrantLock();

        // With a null helper the constructor returns early, and both database fields stay null.
        if (!ErrorManager.check(helper != null)) {
            return;
        }

        lock.lock();
        // Both handles are opened with the same string loaded from the helper.
        writableDatabase = helper.getWritableDatabase(helper.loadAccessString());
        readableDatabase = helper.getReadableDatabase(helper.loadAccessString());
        lock.unlock();
    }

    /**
     * Deletes every row matching both keys without taking the lock, because both callers already
     * hold it.
     */
    private boolean _delete(String msisdn, String newsId) {
        if (!ErrorManager.check(newsId != null)) {
            return false;
        }

        // String.valueOf turns a null msisdn into the text "null" for the bind argument. The
        // method returns true only if at least one row was removed.
        boolean result = writableDatabase.delete("news_config", "msisdn = ? and news_id = ?", new String[]{String.valueOf(msisdn), newsId}) > 0;
        return result;
    }

    private boolean _exists(String msisdn, String newsId) {
        if (!ErrorManager.check(newsId != null)) {
            return false;
        }

        // Only the cursor's row count is used; the row contents are never read.
        String query = "Select * from news_config where msisdn = ? and news_id = ?";
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(msisdn), newsId});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    /**
     * Works as an upsert: any existing row for the pair is deleted and a fresh one is inserted, so
     * a successful call leaves exactly one row for the pair. A null newsId returns before locking.
     * Example: calling add("A", "n1", ...) twice leaves one row, whose flags are those of the
     * second call.
     */
    @Override
    public void add(String msisdn, String newsId, boolean read, boolean newsSection, boolean offersSection, boolean bannerDashboard, boolean bannerOffers, boolean badge, boolean landing) {
        if (!ErrorManager.check(newsId != null)) {
            return;
        }

        // The lock covers the existence check, the delete and the insert, so no other call on this
        // instance can see the pair missing in between.
        lock.lock();
        if (_exists(msisdn, newsId)) {
            _delete(msisdn, newsId);
        }

        ContentValues values = new ContentValues();
        values.put("msisdn", msisdn);
        values.put("news_id", newsId);
        // getAll decodes each flag by reading the column with getInt and testing for > 0.
        values.put("read", read);
        values.put("news_section", newsSection);
        values.put("offers_section", offersSection);
        values.put("banner_dashboard", bannerDashboard);
        values.put("banner_offers", bannerOffers);
        values.put("badge", badge);
        values.put("landing", landing);
        writableDatabase.insert("news_config", null, values);
        lock.unlock();
    }

    /**
     * Locked wrapper over _delete. It returns false for a null newsId or when no row matched.
     */
    @Override
    public boolean delete(String msisdn, String newsId) {
        lock.lock();
        boolean result = _delete(msisdn, newsId);
        lock.unlock();
        return result;
    }

    @Override
    public boolean exists(String msisdn, String newsId) {
        lock.lock();
        boolean result = _exists(msisdn, newsId);
        lock.unlock();
        return result;
    }

    /**
     * Returns one NewsConfig per stored row for the subscriber. The list is empty when there are
     * no rows, and the method returns null if any expected column is missing. The msisdn set on
     * each element comes from the argument, not from a column.
     */
    @Override
    public List<NewsConfig> getAll(String msisdn) {
        lock.lock();
        List<NewsConfig> result = new ArrayList<>();
        String query = "Select * from news_config where msisdn = ?";
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(msisdn)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            lock.unlock();
            return result;
        }

        // A fresh cursor sits before the first row, so this moveToNext lands on row one and the
        // do-while visits each row once.
        if (cursor.moveToNext()) {
            do {
                int newsIdColumnIndex = cursor.getColumnIndex("news_id");
                int readColumnIndex = cursor.getColumnIndex("read");
                int newsSectionColumnIndex = cursor.getColumnIndex("news_section");
                int offersSectionColumnIndex = cursor.getColumnIndex("offers_section");
                int bannerDashboardIndex = cursor.getColumnIndex("banner_dashboard");
                int bannerOffersIndex = cursor.getColumnIndex("banner_offers");
                int badgeColumnIndex = cursor.getColumnIndex("badge");
                int landingColumnIndex = cursor.getColumnIndex("landing");

                // If any column is absent, the cursor is closed and the lock released before the
                // method returns null, and rows already collected are discarded.
                if (newsIdColumnIndex < 0 ||
                        readColumnIndex < 0 ||
                        newsSectionColumnIndex <0 ||
                        offersSectionColumnIndex < 0 ||
                        bannerDashboardIndex < 0 ||
                        bannerOffersIndex < 0 ||
                        badgeColumnIndex < 0 ||
                        landingColumnIndex < 0) {
                    cursor.close();
                    lock.unlock();
                    ErrorManager.error("No index found for column.", ErrorManager.Severity.WARNING);
                    return null;
                }

                String newsId = cursor.getString(newsIdColumnIndex);
                // A stored 1 becomes true and a stored 0 becomes false.
                boolean read = cursor.getInt(readColumnIndex) > 0 ? true : false;
                boolean newsSection = cursor.getInt(newsSectionColumnIndex) > 0 ? true : false;
                boolean offersSection = cursor.getInt(offersSectionColumnIndex) > 0 ? true : false;
                boolean bannerDashboard = cursor.getInt(bannerDashboardIndex) > 0 ? true : false;
                boolean bannerOffers = cursor.getInt(bannerOffersIndex) > 0 ? true : false;
                boolean badge = cursor.getInt(badgeColumnIndex) > 0 ? true : false;
                boolean landing = cursor.getInt(landingColumnIndex) > 0 ? true : false;

                NewsConfig element = new NewsConfig();
                element.setNewsId(newsId);
                element.setRead(read);
                element.setMsisdn(msisdn);
                element.setNewsSection(newsSection);
                element.setOffersSection(offersSection);
                element.setBannerDashboard(bannerDashboard);
                element.setBannerOffers(bannerOffers);
                element.setBadge(badge);
                element.setLanding(landing);
                result.add(element);

            } while(cursor.moveToNext());
        }

        cursor.close();
        lock.unlock();
        return result;
    }

    /**
     * The null where clause deletes every row in the table, for all subscribers.
     */
    @Override
    public void removeAll() {
        lock.lock();
        writableDatabase.delete("news_config", null, null);
        lock.unlock();
    }
}
