package app.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.RemoteConfig;
import app.logging.AppUtils;
import app.logging.LogHelper;
import app.scheduling.SchedulerProvider;
import app.settings3.PreferencesManager;

import it.h3g.model.APIResponse;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Settings Manager Init
 */

public class SettingsManager extends ContextWrapper {

    /**
     * The singleton is created by the first getInstance call. The context passed on later calls is
     * ignored.
     */
    public static SettingsManager instance;
    public PreferencesManager preferences;

    /**
     * Constructor
     *
     * @param base app context
     */
    public SettingsManager(Context base) {

        // Settings files are loaded before logSettings runs, so the log shows the merged result.
        // If both URLs are already stored, the files are reloaded only on a newer file version;
        // otherwise they are always loaded. Debug is false, so neither debug-mode values nor the
        // Downloads file are used from here.
        super(base);

        // Get preferences manager instance
        preferences = PreferencesManager.getInstance(getBaseContext());

        // Load settings from file
        new SettingsBuilder()
                .setContext(getBaseContext())
                .setDebug(false)
                .setVersion(preferences.getSettingsVersion())
                .setForceReload(isConfigured())
                .load();

        // Log settings
        logSettings();
    }

    /**
     * Get singleton instance
     *
     * @param context app context
     * @return SettingsManager Instance
     */
    public static SettingsManager getInstance(Context context) {
        // The check and the assignment are not synchronized.
        if (instance == null) {
            instance = new SettingsManager(context);
        }

        return instance;
    }

    /**
     * Get SSL Certificate Resource ID
     * The <b>Certificate</b> must be specified in AndroidManifest file in the "root" application node
     * Example:
     * {@code
     * <application xyz>
     *       <meta-data
     *           android:name="network-monitoring-ssl-cert"
     *           android:resource="@raw/cert"/>
     *    </application>
     * }
     *
     * @return SSL Cert Resource ID
     * @throws PackageManager.NameNotFoundException Resource not found
     */
    public int getSslCert() throws PackageManager.NameNotFoundException {
        ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = ai.metaData;
        // The value is the resource id declared in the manifest meta-data, cast to int.
        int certResId = (int) bundle.get("network-monitoring-ssl-cert");

        return certResId;
    }

    /**
     * Applica il randomize al send period
     * (send period + upload deviation factor)
     *
     * @param sendPeriod send period
     */
    public final void applySendPeriod(int sendPeriod) {
        // Randomizes with the deviation factor currently stored. Both the nominal and the
        // randomized period are saved.
        int uploadInexactPeriod = AppUtils.randomize(sendPeriod, preferences.getUploadDeviationFactor());

        LogHelper.log("SettingsManager", "Send Inexact Time: " + uploadInexactPeriod);

        preferences.setUploadPeriod(sendPeriod);
        preferences.setUploadInexactPeriod(uploadInexactPeriod);
    }

    /**
     * Remote config is always applied with force set, so every server value is taken regardless of
     * the receive-settings debug flag. A null config does nothing.
     */
    public void applyConfig(RemoteConfig config) {
        if (config != null) {
            applyResponse(config, true);
            applyIpSettings(config);
        }
    }

    /**
     * Gestione delle impostazioni a seguito del risultato dell'Invio Dati
     *
     * Si gestiscono per ogni attivita' a seguito di un Invio Dati i segienti settings:
     *
     * - maxDelatSendPeriodPerc
     * - Period
     * - SendPeriod
     * - SendLastTime
     * - SendNextTime
     * - PacketLength
     * - GpsPeriod
     * - GpsTimeout
     * - PositionMaxAge
     * - PositionEnabled
     *
     * @param response risposta del server
     */
    public void applyResponse(APIResponse response, boolean force) {
        // Max Delta Send Period Percentuale
        if(response.getMaxDeltaSendPeriodPerc() > 0 && (force || preferences.isDebugModeReceiveSettingsEnabled())) {
            // Without force, a server value is applied only when receive-settings debug mode is
            // on. The same rule guards the sampling period, the send period and the block below.
            preferences.setUploadDeviationFactor(response.getMaxDeltaSendPeriodPerc());
        }

        // Periodo di Lettura dati
        if(response.getPeriod() > 0 && response.getPeriod() != preferences.getSamplingPeriod() && (force || preferences.isDebugModeReceiveSettingsEnabled())) {
            // The scheduler is refreshed only when the sampling period actually changes, which
            // avoids a reschedule on every response.
            preferences.setSamplingPeriod(response.getPeriod());
            SchedulerProvider.getInstance().refreshEvent(getBaseContext(), 0);
        }

        // Gestione del Periodo di Invio dati
        if(response.getSendPeriod() > 0) {
            // When server values are not accepted, the server's send period is ignored. The stored
            // period is re-randomized instead, so each response yields a fresh jitter. With a send
            // period of 0, the stored inexact period is kept.
            if(!force && !preferences.isDebugModeReceiveSettingsEnabled()) {
                int uploadInexactPeriod = AppUtils.randomize(preferences.getUploadPeriod(), preferences.getUploadDeviationFactor());
                preferences.setUploadInexactPeriod(uploadInexactPeriod);
            } else {
                this.applySendPeriod(response.getSendPeriod());
            }
        }

        // Ultimo Timestamp di Invio Dati
        preferences.setSendLastTimestamp(System.currentTimeMillis());

        // Pianificazione del prossimo invio
        long sendNextTime = System.currentTimeMillis() + preferences.getUploadInexactPeriod();
        // The next send is scheduled on every call, even when no settings were accepted. With a
        // current time of 1,000,000 and an inexact period of 60,000, the next send is 1,060,000.
        preferences.setUploadNextTime(sendNextTime);

        LogHelper.log("Send - SettingsManager", "Next send: " + sendNextTime);

        // Verifico se devo applicare gli ultimi parametri
        if (force || preferences.isDebugModeReceiveSettingsEnabled()) {
            // Packet Length
            if (response.getPacketLength() > 0) {
                // Only positive values are applied in this block. Positioning-enabled is the
                // exception and is always written, so a false from the server disables it.
                preferences.setMaxPacketSize(response.getPacketLength());
            }

            // GPS Period
            if (response.getGpsPeriod() > 0) {
                preferences.setGpsGuardPeriod(response.getGpsPeriod());
            }

            // GPS Timeout
            if (response.getGpsTimeout() > 0) {
                preferences.setGpsTimeout(response.getGpsTimeout());
            }

            // Position Max Age
            if (response.getPositionMaxAge() > 0) {
                // Salvo il valore ritornato dal server
                preferences.setPositioningCacheMaxAge(response.getPositionMaxAge());
            }

            // Position Enabled, può essere true o false
            preferences.setPositioningEnabled(response.isPositionEnabled());
        }

        // Logga i valori attualmente impostati
        LogHelper.log("Send - SettingsManager",
                "Configuration -> Time GPS: "+ preferences.getGpsGuardPeriod()
                + " - PacketSize: " + preferences.getMaxPacketSize()
                + " - Timer Lettura dati: " + preferences.getSamplingPeriod()
                + " - Timer invio dati: " + preferences.getUploadPeriod()
                + " - Timout GPS: " + preferences.getGpsTimeout()
                + " - Position Enabled: " + preferences.isPositioningEnabled()
                + " - Max Pos. Valid Time: " + preferences.getPositioningCacheMaxAge()
                + " Random Send: " + preferences.getUploadDeviationFactor());
    }

    /**
     * Estrae l'host dall'URL di upload dati.
     *
     * @return host dell'endpoint dati
     */
    public String getUploadDataHost() {
        // Returns null when the stored URL fails URI parsing or has no host part.
        String host = null;
        try {
            URI url = new URI(preferences.getUploadDataUrl());
            host = url.getHost();
        } catch (URISyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        return host;
    }

    public final void applyIpSettings(RemoteConfig config) {
        // unknown ip validity time and retrieve ip url
        String retrieveUrl = config.getRetrieveWifiIpUrl();
        // An empty URL or a non-positive validity time keeps the stored value. The log below shows
        // the received values even when they were not applied.
        if (!TextUtils.isEmpty(retrieveUrl)) {
            preferences.setRetrieveWifiIpUrl(retrieveUrl);
        }
        int validityTime = config.getUnknownIpValidityTime();
        if (validityTime > 0) {
            preferences.setUnknownIpValidityTime(validityTime);
        }

        // Logga i valori attualmente impostati
        LogHelper.log("Send - SettingsManager",
                "Configuration -> retrieve ip url: " + retrieveUrl
                        + " - unknown Ip validity time: " + validityTime);
    }

    /**
     * Log settings
     */
    public final void logSettings() {
        LogHelper.log("SettingsManager", "Settings loaded ==================================");

        LogHelper.log("SettingsManager", "Preferences schema version: settings-schema-version " + preferences.getVersion());
        LogHelper.log("SettingsManager", "File settings version: settings-version " + preferences.getSettingsVersion());
        LogHelper.log("SettingsManager", "Data URL: " + preferences.getUploadDataUrl());
        LogHelper.log("SettingsManager", "Consents URL: " + preferences.getUploadConsentUrl());
        LogHelper.log("SettingsManager", "Position cache max age: positioning-cache-max-age " + preferences.getPositioningCacheMaxAge());
        LogHelper.log("SettingsManager", "Sampling period: sampling-period " + preferences.getSamplingPeriod());
        LogHelper.log("SettingsManager", "Upload period: upload-period " + preferences.getUploadPeriod());
        LogHelper.log("SettingsManager", "GPS guard period: gps-guard-period " + preferences.getGpsGuardPeriod());
        LogHelper.log("SettingsManager", "Get GPS timeout: gps-timeout " + preferences.getGpsTimeout());
        LogHelper.log("SettingsManager", "Max packet size: max-packet-size " + preferences.getMaxPacketSize());
        LogHelper.log("SettingsManager", "Positioning enabled: positioning-enabled " + preferences.isPositioningEnabled());
        LogHelper.log("SettingsManager", "Upload deviation factor: upload-deviation-factor " + preferences.getUploadDeviationFactor());
        LogHelper.log("SettingsManager", "Timeout upload connection: connection-timeout " + preferences.getConnectionTimeout());
        LogHelper.log("SettingsManager", "Timeout upload transmit: read-timeout " + preferences.getReadTimeout());
        LogHelper.log("SettingsManager", "Sampling timeout: sampling-timeout " + preferences.getSamplingTimeout());
        LogHelper.log("SettingsManager", "Max buffer size: max-buffer-size " + preferences.getMaxBufferSize());
        LogHelper.log("SettingsManager", "Surplus buffer size: surplus-buffer-size " + preferences.getSurplusBufferSize());
        LogHelper.log("SettingsManager", "Stats guard factor: stats-guard-factor " + preferences.getStatsGuardFactor());

        // This only logs values. The list is read again from preferences on every iteration.
        ArrayList<String> operators = preferences.getSupportedMobileOperators();
        if (operators != null && operators.size() > 0) {
            for (int i = 0; i < preferences.getSupportedMobileOperators().size(); i++) {
                LogHelper.log("SettingsManager", "Supported mobile operator[" + i + "]: " + preferences.getSupportedMobileOperators().get(i));
            }
        }

        LogHelper.log("SettingsManager", "App mode loaded ==================================");
        LogHelper.log("SettingsManager", "Debug mode wifi: debug-mode-wifi-enabled " + preferences.isDebugModeWifiEnabled());
        LogHelper.log("SettingsManager", "Debug mode not upload: debug-mode-lock-upload-enabled " + preferences.isDebugModeLockUploadEnabled());
        LogHelper.log("SettingsManager", "Debug mode receive settings: debug-mode-receive-settings-enabled " + preferences.isDebugModeReceiveSettingsEnabled());
        LogHelper.log("SettingsManager", "Debug mode ssl disabled: ssl-disabled " + preferences.isSslDisabled());
        LogHelper.log("SettingsManager", "Debug mode buffer clean enabled: buffer-clean-enabled " + preferences.isBufferCleanEnabled());
        LogHelper.log("SettingsManager", "Debug mode write fake:buffer-write-fake-enabled " + preferences.isBufferWriteFakeEnabled());

        LogHelper.log("SettingsManager", "==================================================");
    }

    /**
     * Check if all required parameters for Upload Data are configured
     *
     * @return true - Upload data parameters are configured
     * false - Parameters are missing
     */
    public boolean hasRequiredUrls() {
        // Only null is checked, so an empty string counts as present.
        return preferences.getUploadDataUrl() != null &&
                preferences.getUploadConsentUrl() != null;
    }

    /**
     * Check if all required parameters for Upload Data are configured
     *
     * @return true - Upload data parameters are configured
     * false - Parameters are missing
     */
    public boolean isConfigured() {
        // This check matches hasRequiredUrls. The constructor uses it to decide whether the
        // settings files are reloaded unconditionally.
        return preferences.getUploadDataUrl() != null &&
                preferences.getUploadConsentUrl() != null;
    }
}
