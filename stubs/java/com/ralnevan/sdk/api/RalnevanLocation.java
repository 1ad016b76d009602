// Stand-in for the unserved Ralnevan rich-notification SDK: asks the platform's location service for
// one fix and reports it to the listener (success false when none comes before the timeout).
package com.ralnevan.sdk.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RalnevanLocation {

    public interface LocationUpdateListener {
        void onUpdateComplete(boolean success, Location location);
    }

    private static final String REPEAT = "repetitiveLocationUpdates";

    private final Context context;

    public RalnevanLocation(Context context) {
        this.context = context;
    }

    public static void enableRepetitiveLocUpdate(Context context) {
        RalnevanSDK.prefs(context).edit().putBoolean(REPEAT, true).apply();
    }

    public static boolean isRepetitiveLocUpdateEnabled(Context context) {
        return RalnevanSDK.prefs(context).getBoolean(REPEAT, false);
    }

    public void updateLocation(int timeoutMillis, final LocationUpdateListener listener) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] done = new boolean[1];
        final LocationListener once = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done[0]) return;
                done[0] = true;
                manager.removeUpdates(this);
                listener.onUpdateComplete(true, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, once, Looper.getMainLooper());
        } catch (RuntimeException e) {
            listener.onUpdateComplete(false, null);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (done[0]) return;
                done[0] = true;
                manager.removeUpdates(once);
                listener.onUpdateComplete(false, null);
            }
        }, timeoutMillis);
    }
}
