/*
 * Broadcasts the device position as "lat" and "lon" double extras on the MESSAGE_TO_ACTIVITY
 * action. Each start first sends the most accurate last known fix among enabled providers, or 0, 0
 * when none exists, then asks for GPS updates and forwards each one as another broadcast. A
 * receiver registered in onCreate listens for MESSAGE_TO_SERVICE with a boolean "startGps" extra:
 * true requests GPS updates again, and false removes them and stops the service. locationManager
 * is assigned only in getLastKnownLocation, so onStart has to run before startGps, the receiver or
 * onDestroy use it.
 */
package it.wind.valvoNix.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

public class LocationService extends Service {
    private BroadcastReceiver mReceiver;
    private LocationManager locationManager;
    private MyLocationListener listener;
    /**
     * One Intent is reused for every update broadcast, and each fix overwrites its lat and lon
     * extras.
     */
    Intent intent;
    int counter = 0;
    public static final String BROADCAST_ACTION = "Hello World";
    public static final String MESSAGE_TO_ACTIVITY = "toActivity";
    public static final String MESSAGE_TO_SERVICE = "toService";

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(MESSAGE_TO_ACTIVITY);
        listener = new MyLocationListener();

        IntentFilter filter = new IntentFilter(MESSAGE_TO_SERVICE);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "startGps" key reads as false, which stops the service.
                boolean start = intent.getExtras().getBoolean("startGps");
                if (start) {
                    startGps();
                } else {
                    locationManager.removeUpdates(listener);
                    // stopSelf leads to onDestroy, which unregisters this receiver and removes the
                    // updates again.
                    stopSelf();
                }

            }
        };
        this.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Location l = getLastKnownLocation();
        if (l == null) {
            Tools.windLog("155_40", "null coords");
            // A Location built from only a provider name has latitude and longitude 0, so
            // listeners get 0, 0 when no fix is known.
            l = new Location(LocationManager.GPS_PROVIDER);
        }
        Intent bCast = new Intent(MESSAGE_TO_ACTIVITY);
        bCast.putExtra("lat", l.getLatitude());
        bCast.putExtra("lon", l.getLongitude());
        sendBroadcast(bCast);
        // Requesting again with the same listener replaces the earlier request rather than adding
        // a second one.
        startGps();
    }


    private Location getLastKnownLocation() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Passing true limits the list to enabled providers.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;

        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);

            if (l == null) {

                continue;
            }

            // getAccuracy is a radius in meters, so the smaller value wins: a 5 m fix replaces a
            // 30 m one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {

                bestLocation = l;

            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    public void startGps() {
        // 1000 * 6 * 1 gives 6000 ms as the minimum time, and 10 m is the minimum distance between
        // updates sent to listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 6 * 1, 10, listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        locationManager.removeUpdates(listener);

    }

    /********************************************************/
    /* INTERNAL CLASS */
    /********************************************************/
    public class MyLocationListener implements LocationListener {
        public MyLocationListener() {
            super();
        }

        public void onLocationChanged(Location loc) {
            loc.getLatitude();
            loc.getLongitude();
            // Overwrites the shared intent's extras, so each broadcast carries only the newest
            // fix.
            intent.putExtra("lat", loc.getLatitude());
            intent.putExtra("lon", loc.getLongitude());
            sendBroadcast(intent);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }
}
