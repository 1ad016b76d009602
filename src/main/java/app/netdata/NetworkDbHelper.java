package app.netdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.settings.SettingsManager;
import app.settings3.PreferencesManager;
import app.logging.LogHelper;
import app.config.SettingsReader;

public class NetworkDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "NwMonitoring.db";
    public NetworkSample lastRecord = null;
    public Context context;
    public static NetworkDbHelper instance = null;

    public NetworkDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.setContext(context);
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static NetworkDbHelper getInstance(Context context) {
        if( instance == null ) {
            instance = new NetworkDbHelper(context);
        }

        return instance;
    }

    public synchronized int countRows(boolean forceCount) {
        int result = 0;
        // A negative stored counter means the count is unknown. The fresh count is not written
        // back, so every call repeats the query until saveRowCount runs.
        if ((result = PreferencesManager.getInstance(getContext()).getDbRowCounter()) < 0 || forceCount) {
            SQLiteDatabase db = this.getWritableDatabase();

            String sql = "select count(*) from data";

            Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();

            result = c.getInt(0);
            c.close();
        }
        return result;
    }

    public synchronized long saveRecord(NetworkSample record) {
        //reads the current row counter value
        int dbRowCounter = countRows(false);

        SettingsManager.getInstance(getContext());
        // Trims once the count reaches max + surplus. For example, with max 1000 and surplus 200,
        // the 1200th row deletes the 200 lowest _ids.
        if (PreferencesManager.getInstance(getContext()).isBufferCleanEnabled() && dbRowCounter >= (PreferencesManager.getInstance(getContext()).getMaxBufferSize() + PreferencesManager.getInstance(getContext()).getSurplusBufferSize())) {
            if (this.deleteRows("_id in (select _id from data order by _id LIMIT " + PreferencesManager.getInstance(getContext()).getSurplusBufferSize() + ")")) {
                // The counter is set to max rather than recounted; countRows(true) below only
                // feeds the log.
                dbRowCounter = PreferencesManager.getInstance(getContext()).getMaxBufferSize();
                this.saveRowCount(dbRowCounter);
                LogHelper.log("DbManager","DELETED_ROW_COUNT VAR:"+dbRowCounter+"DB: "+countRows(true));
            }
        }
        //We insert into SQL...
        return this.insertRecord(record,dbRowCounter);
    }

    public synchronized long insertRecord(NetworkSample record, int dbRowCounter) {

        // Check for consecutive "equal" records and skip them.
        if (isDuplicate(record)) {
            LogHelper.log("DbManager", "Skipping record because near duplicate.");
            return -1;
        }

        long insertResult = -1;
        try {
            // Gets the data repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("timestamp", record.getTimestamp());
            values.put("event", record.getEvent());
            values.put("networkState", record.getNetworkState());
            values.put("latitude", record.getLatitude());
            values.put("longitude", record.getLongitude());
            values.put("positionAccuracy", record.getPositionAccuracy());
            values.put("positionSource", record.getGps());
            values.put("mobileOperator", record.getMobileOperator());
            values.put("lac", record.getLac());
            values.put("cellId", record.getCellId());
            values.put("signalStrength", record.getSignalStrength());
            values.put("flightMode", record.getFlightMode());
            values.put("dataState", record.isDataEnabled());
            values.put("wifiConnected", record.isWifiConnected());
            values.put("extra", record.getExtra());
            values.put("gcell", record.getgCell());
            values.put("callState", record.getCallState());
            values.put("batteryLevel", record.getBatteryLevel());
            values.put("clientVersion", record.getClientVersion());

            // Insert the new row, returning the primary key value of the new row
            insertResult = db.insert(
                    "data",
                    null,
                    values);

            // The stored counter only moves while buffer cleaning is on, so it drifts from the
            // real count when that option is off.
            if (insertResult > 0 && PreferencesManager.getInstance(getContext()).isBufferCleanEnabled()) {
                dbRowCounter++;
                this.saveRowCount(dbRowCounter);
                LogHelper.log("Collect - DbManager","Db row number: "+dbRowCounter);
            }
            // Runs after any insert attempt that did not throw, including one where db.insert
            // returned -1.
            LogHelper.logCsvData(record, context);
            //Update most recently inserted record.
            lastRecord = record;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return insertResult;
    }

    public synchronized void saveRowCount(int dbRowCounter) {
        PreferencesManager.getInstance(getContext()).setDbRowCounter(dbRowCounter);
    }

    /**
     * A null or empty query wipes the table. Anything else is passed as a WHERE clause without the
     * keyword, and true means at least one row was deleted.
     */
    public synchronized boolean deleteRows(String query) {
        SQLiteDatabase db = this.getWritableDatabase();

        if( query == null || query.equals("") ) {
            try {
                db.execSQL("DELETE FROM 'data'");
                // Resets the AUTOINCREMENT sequence, so _id starts again at 1 after a full wipe.
                db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='data'");
                return true;
            }
            catch( Exception e ) {
                LogHelper.log("DbManager","Delete data error: "+e.getMessage());
                return false;
            }
        }
        // The stored row counter is not touched here; callers must update it with saveRowCount.
        return (db.delete("data",query,null) > 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // A fresh install gets every column here, so each column added in onUpgrade must also
            // appear in this statement.
            db.execSQL("CREATE TABLE data (_id INTEGER  PRIMARY KEY AUTOINCREMENT,timestamp DATETIME, event INTEGER, networkState INTEGER, latitude TEXT, longitude TEXT, positionAccuracy INT, positionSource INTEGER, mobileOperator TEXT, lac NUMERIC, cellId INTEGER, signalStrength NUMERIC,flightMode INTEGER, dataState INTEGER, wifiConnected INTEGER, gcell INTEGER, batteryLevel INTEGER, callState INTEGER, clientVersion INTEGER, extra TEXT);");

            db.execSQL("CREATE TABLE consents (_id INTEGER  PRIMARY KEY AUTOINCREMENT,timestamp DATETIME, consent INTEGER, imsi TEXT, msisdn TEXT);");
        } catch (Exception e) {
            LogHelper.log("DbManager","dB creation error");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The steps run in order and are not exclusive, so a version 1 database passes through
            // both. If one statement throws, the steps after it are skipped and only a log line
            // remains.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE data ADD COLUMN callState INTEGER;");
                db.execSQL("ALTER TABLE data ADD COLUMN batteryLevel INTEGER;");
                LogHelper.log("DbManager", "Local db updated version 2");
            }

            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE data ADD COLUMN clientVersion INTEGER;");
                LogHelper.log("DbManager", "Local db updated version 3");
            }

        }catch (Exception e){
            LogHelper.log("DbManager", "Update error: " + e.getMessage());
        }
    }

    public synchronized ArrayList loadAllRecords() {
        ArrayList returnedVector = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them. saved is
        // never set on loaded samples.
        Cursor cur = db.query("data", null, null, null, null, null, null);

        //While read a line
        while (cur.moveToNext()) {
            NetworkSample ns = new NetworkSample();

            ns.setRowId(cur.getInt(cur.getColumnIndex("_id")));
            ns.setTimestamp(cur.getLong(cur.getColumnIndex("timestamp")));
            ns.setEvent(cur.getString(cur.getColumnIndex("event")));
            ns.setNetworkState(cur.getString(cur.getColumnIndex("networkState")));
            ns.setLatitude(cur.getFloat(cur.getColumnIndex("latitude")));
            ns.setLongitude(cur.getFloat(cur.getColumnIndex("longitude")));
            ns.setPositionAccuracy(cur.getFloat(cur.getColumnIndex("positionAccuracy")));
            // Boolean columns hold 1 or 0, so any positive value reads as true.
            ns.setGps((cur.getInt(cur.getColumnIndex("positionSource"))>0));
            ns.setMobileOperator(cur.getInt(cur.getColumnIndex("mobileOperator")));
            ns.setLac(cur.getInt(cur.getColumnIndex("lac")));
            ns.setCellId(cur.getInt(cur.getColumnIndex("cellId")));
            ns.setSignalStrength(cur.getInt(cur.getColumnIndex("signalStrength")));
            ns.setFlightMode((cur.getInt(cur.getColumnIndex("flightMode")) > 0));
            ns.setDataEnabled((cur.getInt(cur.getColumnIndex("dataState")) > 0));
            ns.setWifiConnected((cur.getInt(cur.getColumnIndex("wifiConnected")) > 0));
            ns.setExtra(cur.getString(cur.getColumnIndex("extra")));
            ns.setgCell(cur.getInt(cur.getColumnIndex("gcell")));
            ns.setBatteryLevel(cur.getInt(cur.getColumnIndex("batteryLevel")));
            ns.setCallState(cur.getInt(cur.getColumnIndex("callState")));
            ns.setClientVersion(cur.getInt(cur.getColumnIndex("clientVersion")));

            returnedVector.add(ns);
        }
        cur.close();
        return returnedVector;
    }

    /**
     * Two samples count as duplicates when their timestamps are at most 1000 ms apart and all
     * other fields, rowId included, are equal.
     */
    public final boolean isDuplicate(NetworkSample record) {
        if (lastRecord == null) {
            return false;
        } else {
            long ts = lastRecord.getTimestamp();
            if (Math.abs(ts - record.getTimestamp()) > 1000) {
                return false;
            } else {
                // A record already marked as saved is never treated as a duplicate.
                if (record.isSaved() == true) {
                    return false;
                } else {
                    // Borrows the new timestamp so equals ignores the time difference, then
                    // restores it. lastRecord is the caller's own object, so it must be put back.
                    lastRecord.setTimestamp(record.getTimestamp());
                    boolean isEqual = record.equals(lastRecord);
                    lastRecord.setTimestamp(ts);
                    return isEqual;
                }
            }
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public void fillTestData() {
        int counter = 0;

        // Loops as long as the setting stays enabled. Samples that differ only in timestamp are
        // skipped as near duplicates, so roughly one row per second gets inserted.
        while( SettingsReader.getInstance(getContext()).isFillTestDbEnabled()) {
            NetworkSample nsT = new NetworkSample();
            nsT.setCellId(0);
            nsT.setEvent("0");
            nsT.setTimestamp(System.currentTimeMillis());
            nsT.setNetworkState("0");
            nsT.setLatitude(0);
            nsT.setLongitude(0);
            nsT.setPositionAccuracy(0);
            nsT.setGps(false);
            nsT.setMobileOperator(0);
            nsT.setLac(0);
            nsT.setSignalStrength(0);
            nsT.setFlightMode(false);
            nsT.setDataEnabled(false);
            nsT.setWifiConnected(false);
            nsT.setgCell(0);
            nsT.setBatteryLevel(0);
            nsT.setCallState(0);
            nsT.setClientVersion(0);
            nsT.setExtra("TEST_DB");

            if(this.saveRecord(nsT) >= 0) {
                counter++; //counts only successful insertions
            }

            // This also fires on every pass while counter is still 0.
            if( counter % 1000 == 0 ) {
                LogHelper.log("DbManager", "ROWS: "+counter);
            }
        }
    }
}
