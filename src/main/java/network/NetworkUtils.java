package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.config.GeoPermissionConfig;
import app.dashboard.state.DashboardStore;
import app.log.AppLog;

import it.h3g.networkmonitoring.Monitoring;

/**
 * Network setup done by the splash once the app config has arrived: the connectivity callback
 * that keeps the store's network status (app.util2.NetworkUtils.NetworkType) current, and the
 * network-monitoring parameters that the config carries.
 */
public final class NetworkUtils {

    public static final String TAG = "NetworkUtils";
    public static final String KEY_DAY_DELAY_NEXT_REQUEST = "dayDelayNextRequest";

    /** The one callback registered; a new setup replaces it, so repeated calls keep one registration. */
    @Nullable
    private static ConnectivityManager.NetworkCallback networkCallback;

    private NetworkUtils() {
    }

    /**
     * Publishes the current network status to the store, then registers a default-network
     * callback that publishes it again on every change (available, lost, capabilities changed).
     */
    public static synchronized void setupNetworkMonitor(@NonNull Context context, @NonNull DashboardStore store) {
        final Context appContext = context.getApplicationContext();
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        store.setNetworkStatus(app.util2.NetworkUtils.getNetworkType(appContext));
        if (connectivityManager == null) {
            return;
        }
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                AppLog.logError(e.getMessage(), e);
            }
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                store.setNetworkStatus(app.util2.NetworkUtils.getNetworkType(appContext));
            }

            @Override
            public void onLost(@NonNull Network network) {
                store.setNetworkStatus(app.util2.NetworkUtils.getNetworkType(appContext));
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                store.setNetworkStatus(app.util2.NetworkUtils.getNetworkType(appContext));
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Hands the network part of the app config to network monitoring: the geo permission config's
     * delay before the next request goes in as a monitoring parameter. Nothing is sent without a
     * geo permission config or without the user's monitoring consent (as observeGeoConfig).
     */
    public static void applyNetworkConfig(@NonNull Context context, @Nullable AppConfig config) {
        GeoPermissionConfig geoPermissionConfig = config != null ? config.getGeoPermissionConfig() : null;
        if (geoPermissionConfig == null || !Monitoring.isConsentGranted(context)) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(KEY_DAY_DELAY_NEXT_REQUEST, geoPermissionConfig.getDayDelayNextRequest());
        AppLog.logWarning(TAG, "geo permission config -> monitoring params");
        Monitoring.execute(context, Monitoring.COMMAND_UPDATE_PARAMS, params);
    }
}
