// Stand-in for the unserved network-monitoring SDK: statistics over the samples the monitoring has
// collected (the "data" table of its database NwMonitoring.db) for a period: 0 today, 1 the last
// week, 2 the last month.
package it.h3g.networkmonitoring;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Calendar;

public class StatsHelper {

    public static final String DATABASE_NAME = "NwMonitoring.db";

    private final Context context;

    public StatsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Samples taken on the given network type (2: 2G, 3: 3G, 4: 4G) in the period. */
    public int getNetworkTimeByPeriod(int networkType, int period) {
        return queryInt("SELECT COUNT(*) FROM data WHERE networkState = ? AND timestamp >= ?",
                String.valueOf(networkType), String.valueOf(periodStart(period)));
    }

    /** The average signal strength of the samples in the period, 0 without samples. */
    public int getSignalByPeriod(int period) {
        return queryInt("SELECT CAST(ROUND(AVG(signalStrength)) AS INTEGER) FROM data WHERE timestamp >= ?",
                String.valueOf(periodStart(period)));
    }

    private static long periodStart(int period) {
        Calendar start = Calendar.getInstance();
        if (period == 1) {
            start.add(Calendar.DAY_OF_YEAR, -7);
        } else if (period == 2) {
            start.add(Calendar.MONTH, -1);
        } else {
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
        }
        return start.getTimeInMillis();
    }

    private int queryInt(String sql, String... args) {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (!file.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } catch (RuntimeException e) {
            // no data table yet
            return 0;
        }
    }
}
