/*
 * Obtains one location fix and reports it to a ReadyListener. The constructor picks the network or
 * GPS provider, and it picks GPS at most once per guard period, which is tracked by a timestamp in
 * PreferencesManager. startListening checks the coarse permission and calls requestFix. requestFix
 * accepts a fresh last-known location if there is one; otherwise it registers this object for
 * updates. onLocationChanged, onProviderDisabled or a GPS timeout then calls onReady or onFailed.
 * stopListening removes the updates and drops the listener, and saveState copies the outcome into
 * a Bundle.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.logging.LogHelper;
import app.permission.PermissionChecker;
import app.settings3.PreferencesManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Location manager
 */
public class LocationCollector implements LocationListener {
    public LocationManager locationManager;
    public String provider;
    public ReadyListener listener;
    public Location lastLocation;
    /**
     * Set to true when the result came from a last-known location rather than from a live update.
     */
    public boolean locationCached;
    /**
     * Milliseconds to wait for a GPS update before falling back to the network's last-known
     * location.
     */
    public int gpsTimeoutMs;
    public int maxAgeMs; // max age of a cached location
    public Context context;
    public Timer timeoutTimer;
    /**
     * Thread that called requestFix; the timeout task posts its message only while this thread is
     * alive.
     */
    public Thread callerThread;
    /**
     * Provider the current result came from. Lookups that find nothing on the unforced path leave
     * it unchanged.
     */
    public String usedProvider;

    public Handler gpsHandler;

    public LocationCollector(final int positioningMode, final Context context, boolean ignoreLastGpsService) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        long gpsServiceTimeStamp = preferencesManager.getLocationGpsTimestamp();
        long guardPeriod = preferencesManager.getGpsGuardPeriod();
        long now = System.currentTimeMillis();
        // Network is the default. GPS replaces it only if no network provider exists, or if the
        // guard check below passes.
        provider = LocationManager.NETWORK_PROVIDER;
        LogHelper.log("Collect - LocationDataManager", "Select Network Provider by default");
        gpsTimeoutMs = preferencesManager.getGpsTimeout();


        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        maxAgeMs = preferencesManager.getPositioningCacheMaxAge();


        List<String> providers = locationManager.getAllProviders();
        if (!providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // If there's no network provider, we force gps
            provider = LocationManager.GPS_PROVIDER;
        }

        // GPS is chosen only with fine permission and in mode 0 or 2. For example, with a guard
        // period of 600000, a stored timestamp of 1000000 and now at 1700000, the delay is 700000,
        // which exceeds the guard, so GPS is used. Storing now means any collector built within
        // the next guard period stays on network.
        if (hasFinePermission() && (positioningMode == 2 || positioningMode == 0)) {
            long delayGps = now - gpsServiceTimeStamp;
            if (delayGps > guardPeriod && !ignoreLastGpsService) {
                provider = LocationManager.GPS_PROVIDER;
                LogHelper.log("Collect - LocationDataManager", "Use GPS Provider instead");
                preferencesManager.setLocationGpsTimestamp(now);
            }
        }
    }

    /**
     * Selects provider based on the positioning mode
     *
     * @param context The context
     * @return The location provider
     */
    public static String selectProvider(final Context context,
                                        final int positioningMode,
                                        final PreferencesManager preferencesManager,
                                        boolean ignoreLastGpsService) {
        String result;
        long gpsServiceTimeStamp = preferencesManager.getLocationGpsTimestamp();
        long guardPeriod = preferencesManager.getGpsGuardPeriod();

        long now = System.currentTimeMillis();

        // Applies the same guard-period rule as the constructor, but it checks neither the fine
        // permission nor which providers exist. Choosing GPS also overwrites the stored timestamp.
        if ((positioningMode == 2 ||
                positioningMode == 0) &&
                (now - gpsServiceTimeStamp) > guardPeriod && !ignoreLastGpsService) {
            result = LocationManager.GPS_PROVIDER;
            LogHelper.log("Collect - LocationDataManager", "GPS Provider ON");
            preferencesManager.setLocationGpsTimestamp(now);
        } else {
            result = LocationManager.NETWORK_PROVIDER;
        }

        return result;
    }

    /**
     * Helper to check if location is on.
     *
     */
    public static boolean isLocationEnabled(final Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        // The result is true if either provider is enabled. If the first check throws, the result
        // stays false. If only the network check throws, the result keeps the GPS value.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            gpsEnabled = networkEnabled || gpsEnabled;
        } catch (Exception ignored) {
        }

        return gpsEnabled;
    }

    /**
     * Returns the current location
     *
     * @return The location
     */
    public final Location getCurrentLocation() {
        // Only GPS mode limits the lookup to GPS. In network mode, the unforced lookup still tries
        // the GPS cache before the network cache.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            return locateWith(LocationManager.GPS_PROVIDER);
        }

        return locateWith(null);
    }

    /**
     * Returns the current location with the forced provider
     *
     * @param forcedProvider The forced location provider
     * @return the location
     */
    public final Location locateWith(final String forcedProvider) {
        // A forced provider is recorded as usedProvider even when its lookup returns null.
        if (forcedProvider != null) {
            usedProvider = forcedProvider;
            return getLastKnownLocation(forcedProvider);
        }

        // The unforced path prefers a fresh GPS fix and then tries network. If both are null,
        // usedProvider is left as it was.
        Location result = getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (result != null) {

            usedProvider = LocationManager.GPS_PROVIDER;
        } else {
            result = getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (result != null) {

                usedProvider = LocationManager.NETWORK_PROVIDER;
            }
        }

        return result;
    }

    /**
     * Attempts to retrieve the last cached location or new one and notifies the listener
     *
     * @param ready the listener
     */
    public void startListening(ReadyListener ready) {
        // Without coarse permission, the caller is told of failure at once and nothing is
        // registered. With a null listener, the stored listener is cleared and no fix is
        // requested.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (ready != null) {
                ready.onFailed();
            }
            return;
        }

        listener = ready;
        if (listener != null) {
            requestFix();
        }
    }

    /**
     * Returns the last known location with the forcedProvider if the location is not too old,
     * null otherwise
     * @param forcedProvider the forced provider
     * @return the last known location
     */
    @SuppressLint("MissingPermission")
    public final Location getLastKnownLocation(final String forcedProvider) {
        LogHelper.log("LOCATION","getLastKnownLocation selectedProvider="+forcedProvider);
        if (forcedProvider != null) {
            // Without fine permission, the network cache is read no matter which provider was
            // requested. A null provider, or a stale or absent location, gives null.
            String sourceToRetrieve = hasFinePermission() ? forcedProvider : LocationManager.NETWORK_PROVIDER;
            Location loc = locationManager.getLastKnownLocation(sourceToRetrieve);
            if (isFresh(loc)) {
                LogHelper.log("LOCATION","getLastKnownLocation loc="+ loc);
                if (loc != null) {
                    LogHelper.log("LOCATION","getLastKnownLocation latitude="+ loc.getLatitude());
                    LogHelper.log("LOCATION","getLastKnownLocation longitude="+ loc.getLongitude());
                    LogHelper.log("LOCATION","getLastKnownLocation altitude="+ loc.getAltitude());
                }
                return loc;
            }
        }


        LogHelper.log("LOCATION","getLastKnownLocation loc="+ null);
        return null;
    }

    /**
     * Check if the location not too old
     *
     * @param loc The location
     * @return true or false
     */
    public final boolean isFresh(final Location loc) {
        if (loc != null) {
            long now = System.currentTimeMillis();
            // For example, with maxAgeMs at 120000, a fix taken 100000 ms ago is fresh. A fix
            // exactly 120000 ms old is not, because the comparison is strict.
            return (now - loc.getTime()) < maxAgeMs;
        }

        return false;
    }

    public final boolean hasFinePermission() {
        return PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Store the status of the load on the bundle
     *
     * @return The bundle
     * */
    public Bundle saveState() {
        // lastLocation and usedProvider may be null here if no fix was obtained.
        Bundle save = new Bundle();

        save.putBoolean("locationCached", locationCached);
        save.putParcelable("location", lastLocation);
        save.putString("locationUsedProvider", usedProvider);

        return save;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // The location is attributed to the provider the updates were registered with, not to
        // whatever the Location object reports.
        usedProvider = provider;
        // Cancelling the timer keeps the GPS timeout from later reporting a fallback result after
        // a live fix has arrived.
        cancelTimeout();
        if (LocationManager.GPS_PROVIDER.equals(usedProvider)) {
            LogHelper.log("Collect - LocationDataManager", "GPS_POSITION_OK");
        }
        if (listener != null) {
            LogHelper.log("Collect - LocationDataManager", "GPS_POSITION_OK");
            LogHelper.logToFile(context, "Collect - LocationDataManager", "GPS_POSITION_OK");
            // onReady may end the collection, which clears the listener
            ReadyListener ready = listener;
            ready.onReady();
        }
    }

    @Override
    public void onStatusChanged(final String providerSupport, final int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(final String s) {
    }

    @Override
    public void onProviderDisabled(final String s) {
        // Reports failure for any disabled provider while a listener is set, but it does not
        // remove updates itself.
        if (listener != null) {
            LogHelper.log("Collect - LocationDataManager", "onProviderDisabled");
            LogHelper.logToFile(context, "Collect - LocationDataManager", "onProviderDisabled");
            listener.onFailed();
        }
    }

    /**
     * Returns a bitmask of enabled providers:
     * 0x01 = NETWORK_PROVIDER
     * 0x02 = GPS_PROVIDER
     *
     * @return the bitmask
     */
    public int providerMask() {
        // For example, with both providers on, the result is 0x03; with network only, 0x01; with
        // GPS only, 0x02.
        int result = 0;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            result |= 0x01;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            result |= 0x02;
        }

        return result;
    }

    /**
     * Stops any listener if the coarse location permission is granted
     */
    @SuppressLint("MissingPermission")
    public void stopListening() {
        // The timer is cancelled even without permission. Without coarse permission, however,
        // updates stay registered and the listener is kept.
        cancelTimeout();
        if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }

        locationManager.removeUpdates(this);
        listener = null;
    }

    private void cancelTimeout() {
        // Nulling the field makes repeated calls harmless and lets the timeout handler and
        // onLocationChanged both call this.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @SuppressLint("MissingPermission")
    /**
     * Asks for location fix
     */
    public final void requestFix() {
        if (listener != null) {
            final int mask = providerMask();
            // With neither provider enabled, no request is made and the listener fails
            // immediately.
            if (mask == 0) {
                listener.onFailed();
                return;
            }

            // A mask below 0x02 can only be 0x01, meaning network is on and GPS is off. In that
            // case a GPS choice is downgraded to network. Masks 0x02 and 0x03 keep the current
            // provider.
            if (mask < 0x02 && provider.equals(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }

            lastLocation = getCurrentLocation();
            if (lastLocation == null) {
                // Requests updates at most once per 1000 ms with no minimum distance. These
                // updates arrive through onLocationChanged.
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    // Launch a timer to fall back to the network location once the GPS timeout expires
                    timeoutTimer = new Timer();
                    callerThread = Thread.currentThread();

                    // The timer runs on its own thread, so it only posts message 0. The handling
                    // then runs on the caller's thread through gpsHandler.
                    timeoutTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                if (callerThread.isAlive()) {
                                    gpsHandler.sendEmptyMessage(0);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, gpsTimeoutMs);

                    // The no-argument Handler binds to the calling thread's Looper, so requestFix
                    // must run on a thread that has one.
                    gpsHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Acts only if no live fix arrived before the timeout. It falls back
                            // to the network's last-known location and reports onReady if that
                            // location is fresh, or onFailed otherwise.
                            if (msg.what == 0 && lastLocation == null) {
                                LogHelper.log("Collect - LocationDataManager", "GPS_NO_SERVICE");
                                final Thread currentThread = Thread.currentThread();

                                if (currentThread.isAlive()) {
                                    lastLocation = locateWith(LocationManager.NETWORK_PROVIDER);
                                    if (lastLocation != null) {
                                        locationCached = true;
                                    }
                                    LogHelper.log("Collect - LocationDataManager", "gps real retrieve");
                                    LogHelper.logToFile(context, "Collect - LocationDataManager", "gps real retrieve");
                                    cancelTimeout();
                                    // The listener is copied first because onReady or onFailed may
                                    // stop the collection and clear the field.
                                    ReadyListener ready = listener;
                                    if (ready != null) {
                                        if (lastLocation != null) {
                                            ready.onReady();
                                        } else {
                                            ready.onFailed();
                                        }
                                    }
                                }

                            }
                        }
                    };


                }
            } else {
                // A fresh cached fix is reported at once, and no updates or timer are registered.
                final long timeStamp = lastLocation.getTime();

                LogHelper.log("Collect - LocationDataManager", "CACHED-POSITION OK LAST POSITION TS: " + timeStamp);
                locationCached = true;
                LogHelper.log("Collect - LocationDataManager", "gps cached real retrieve");
                LogHelper.logToFile(context, "Collect - LocationDataManager", "gps cached real retrieve");
                ReadyListener ready = listener;
                ready.onReady();
            }
        }
    }

}
