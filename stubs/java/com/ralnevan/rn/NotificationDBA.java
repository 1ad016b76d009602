// Stand-in for the unserved Ralnevan rich-notification SDK: the device's inbox, an SQLite table of
// messages with their read and TRM flags.
package com.ralnevan.rn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NotificationDBA {

    private static final String DB = "ralnevan_inbox.db";
    private static final String TABLE = "notifications";
    private static final String[] COLUMNS = {"mid", "subject", "content", "date", "icon", "short_description",
            "action_type", "action_label", "action_data", "expiration_date", "trm", "read", "liked"};

    /** One database for the app, however many of these the screens create. */
    private static Helper helper;
    private static Context helperContext;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (mid TEXT PRIMARY KEY, subject TEXT, content TEXT, date TEXT, icon TEXT,"
                    + " short_description TEXT, action_type TEXT, action_label TEXT, action_data TEXT, expiration_date TEXT,"
                    + " trm INTEGER NOT NULL DEFAULT 0, read INTEGER NOT NULL DEFAULT 0, liked INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public NotificationDBA(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (NotificationDBA.class) {
            if (helper == null || helperContext != app) {
                helper = new Helper(app);
                helperContext = app;
            }
        }
    }

    private SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    private SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /** Stores a message; one already in the inbox keeps its read flag. */
    public void insertNotif(RichNotification rn) {
        ContentValues v = new ContentValues();
        v.put("mid", rn.getMid());
        v.put("subject", rn.getSubject());
        v.put("content", rn.getContent());
        v.put("date", rn.getDate());
        v.put("icon", rn.getIcon());
        v.put("short_description", rn.getShortDescription());
        v.put("action_type", rn.getActionType());
        v.put("action_label", rn.getActionLabel());
        v.put("action_data", rn.getActionData());
        v.put("expiration_date", rn.getExpirationDate());
        v.put("trm", rn.isTrm() ? 1 : 0);
        v.put("liked", rn.getLike());
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, v, "mid = ?", new String[]{rn.getMid()}) == 0) {
            db.insert(TABLE, null, v);
        }
    }

    public ArrayList<RichNotification> getAllNotifs() {
        return query(null, null);
    }

    public ArrayList<RichNotification> getAllTRM() {
        return query("trm = 1", null);
    }

    public ArrayList<RichNotification> getNotReadNotify() {
        return query("read = 0", null);
    }

    public RichNotification getNotifByMid(String mid) {
        ArrayList<RichNotification> list = query("mid = ?", new String[]{mid});
        return list.isEmpty() ? null : list.get(0);
    }

    public void markAsRead(String mid) {
        ContentValues v = new ContentValues();
        v.put("read", 1);
        getWritableDatabase().update(TABLE, v, "mid = ?", new String[]{mid});
    }

    public void changeExpirationDate(String mid, String expirationDate) {
        ContentValues v = new ContentValues();
        v.put("expiration_date", expirationDate);
        getWritableDatabase().update(TABLE, v, "mid = ?", new String[]{mid});
    }

    /** Closes the inbox database; the next use opens it again. */
    public void closeDB() {
        helper.close();
    }

    private ArrayList<RichNotification> query(String where, String[] args) {
        ArrayList<RichNotification> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "rowid DESC");
        try {
            while (c.moveToNext()) {
                RichNotification rn = new RichNotification();
                rn.setMid(c.getString(0));
                rn.setSubject(c.getString(1));
                rn.setContent(c.getString(2));
                rn.setDate(c.getString(3));
                rn.setIcon(c.getString(4));
                rn.setShortDescription(c.getString(5));
                rn.setActionType(c.getString(6));
                rn.setActionLabel(c.getString(7));
                rn.setActionData(c.getString(8));
                rn.setExpirationDate(c.getString(9));
                rn.setTrm(c.getInt(10) == 1);
                rn.setRead(c.getInt(11) == 1);
                rn.setLike(c.getInt(12));
                list.add(rn);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
