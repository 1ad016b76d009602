/*
 * Reads JSON settings with Gson into a Settings object and copies each value that is present into
 * the PreferencesManager singleton. The caller sets the context, debug flag, stored version and
 * forceReload through chained setters, then calls load. load first reads the raw resource
 * nwm_settings and, only in debug mode, then the file nwm_settings.json in the public Downloads
 * directory. Both sources go through parseSettings, so the debug file's values overwrite the
 * resource's. Every preferences access goes through getContext, so the context must be set before
 * load, parseSettings or setSettingsSource is called.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.AppUtils;
import app.logging.LogHelper;
import app.settings3.PreferencesManager;

import it.h3g.networkmonitoring.core.settings.model.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingsBuilder {
    /**
     * Supplies the PreferencesManager instance and the resources for every load; it is null until
     * setContext is called.
     */
    public Context context;
    public boolean debug;
    /**
     * Settings version already stored, compared against the resource file's version in
     * isFileVersionNewer.
     */
    public int version;
    /**
     * When true, load runs only if the resource file holds a newer version; when false it always
     * runs.
     */
    public boolean forceReload;

    /**
     * Load settings from resource file
     *
     * @param context App context
     */
    public final void loadFromResource(Context context) {
        LogHelper.log("SettingsBuilder", "Init configuration from resource file");

        // Check if a settings configuration file has been deployed
        try {
            // getIdentifier returns 0 when no raw resource has this name, and openRawResource then
            // throws Resources.NotFoundException, which the catch below turns into a log line.
            int idResource = context.getApplicationContext().getResources().getIdentifier("nwm_settings",
                    "raw", context.getApplicationContext().getPackageName());
            InputStream is = context.getApplicationContext().getResources().openRawResource(idResource);
            // The source is recorded before parsing, so it is stored even when the file then fails
            // to parse.
            setSettingsSource("settings-file-source-host");
            parseSettings(is);
            // parseSettings catches its own exceptions, so this close is reached whenever the
            // stream opened.
            closeQuietly(is);
        } catch (Resources.NotFoundException e) {
            // Settings file not found in raw/nwm_settings
            LogHelper.log("SettingsBuilder", "Resource settings file not found");
        }
    }

    /**
     * Parse settings files
     *
     * @param is InputStream source
     */
    public final void parseSettings(InputStream is) {
        // Fetched before the null check, so getContext must already be set even when the stream is
        // null.
        PreferencesManager preferencesManager = PreferencesManager.getInstance(getContext());

        // A null stream writes nothing, not even the settings-loaded flag.
        if (is != null) {
            try {
                // Parse file
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // Gson returns null for an empty stream, so an empty file skips every write below;
                // malformed JSON throws here, before any value is stored.
                Settings settings = gson.fromJson(reader, Settings.class);

                LogHelper.log("SettingsBuilder", "Settings parsed: " + gson.toJson(settings));

                // Save Settings parameters to preferences manager
                if (settings != null) {
                    // Stored whenever the file parses, without the presence checks the other
                    // values need; isFileVersionNewer later compares against this number once it
                    // is passed back through setVersion.
                    preferencesManager.setSettingsVersion(settings.getVersion());

                    // Save configuration Settings
                    if (settings.getConfiguration() != null) {
                        // This field and the GPS timeout are tested with > 0, so zero or a
                        // negative number leaves the stored value unchanged; the null-checked
                        // fields below store any value present, including 0.
                        if (settings.getConfiguration().getPositioningCacheMaxAge() > 0) {
                            preferencesManager.setPositioningCacheMaxAge(settings.getConfiguration().getPositioningCacheMaxAge());
                        }

                        if (settings.getConfiguration().getSamplingPeriod() != null) {
                            preferencesManager.setSamplingPeriod(settings.getConfiguration().getSamplingPeriod());
                        }

                        if (settings.getConfiguration().getUploadPeriod() != null) {
                            preferencesManager.setUploadPeriod(settings.getConfiguration().getUploadPeriod());
                            // The inexact period is recomputed from the file's own deviation
                            // factor, not the stored one, because that factor is saved only
                            // further down.
                            preferencesManager.setUploadInexactPeriod(AppUtils.randomize(
                                    settings.getConfiguration().getUploadPeriod(),
                                    settings.getConfiguration().getUploadDeviationFactor()));
                        }

                        if (settings.getConfiguration().getGpsGuardPeriod() != null) {
                            preferencesManager.setGpsGuardPeriod(settings.getConfiguration().getGpsGuardPeriod());
                        }

                        if (settings.getConfiguration().getMaxPacketSize() != null) {
                            preferencesManager.setMaxPacketSize(settings.getConfiguration().getMaxPacketSize());
                        }

                        if (settings.getConfiguration().getGpsTimeout() > 0) {
                            preferencesManager.setGpsTimeout(settings.getConfiguration().getGpsTimeout());
                        }

                        // A Boolean with a null check, so an explicit false in the file is stored.
                        if (settings.getConfiguration().isPositionEnabled() != null) {
                            preferencesManager.setPositioningEnabled(settings.getConfiguration().isPositionEnabled());
                        }

                        if (settings.getConfiguration().getConnectionTimeout() != null) {
                            preferencesManager.setConnectionTimeout(settings.getConfiguration().getConnectionTimeout());
                        }

                        if (settings.getConfiguration().getSamplingTimeout() != null) {
                            preferencesManager.setSamplingTimeout(settings.getConfiguration().getSamplingTimeout());
                        }

                        if (settings.getConfiguration().getMaxBufferSize() != null) {
                            preferencesManager.setMaxBufferSize(settings.getConfiguration().getMaxBufferSize());
                        }

                        if (settings.getConfiguration().getSurplusBufferSize() != null) {
                            preferencesManager.setSurplusBufferSize(settings.getConfiguration().getSurplusBufferSize());
                        }

                        if (settings.getConfiguration().getStatsGuardFactor() != null) {
                            preferencesManager.setStatsGuardFactor(settings.getConfiguration().getStatsGuardFactor());
                        }

                        if (settings.getConfiguration().getUploadDeviationFactor() != null) {
                            preferencesManager.setUploadDeviationFactor(settings.getConfiguration().getUploadDeviationFactor());
                        }

                        if (settings.getConfiguration().getReadTimeout() != null) {
                            preferencesManager.setReadTimeout(settings.getConfiguration().getReadTimeout());
                        }

                        // Like the fields above, both URLs are written only when non-null.
                        // SettingsManager.isConfigured depends on these two values.
                        if (settings.getConfiguration().getUploadDataUrl() != null) {
                            PreferencesManager.getInstance(getContext()).setUploadDataUrl(settings.getConfiguration().getUploadDataUrl());
                        }
                        if (settings.getConfiguration().getUploadConsentUrl() != null) {
                            PreferencesManager.getInstance(getContext()).setUploadConsentUrl(settings.getConfiguration().getUploadConsentUrl());
                        }

                        // An empty list is treated like a missing one and keeps whatever list was
                        // stored before.
                        if (settings.getConfiguration().getSupportedMobileOperators() != null &&
                                settings.getConfiguration().getSupportedMobileOperators().size() > 0) {
                            PreferencesManager.getInstance(getContext()).setSupportedMobileOperators(settings.getConfiguration().getSupportedMobileOperators());
                        }

                        // retrieve ip url
                        String retrieveWifiIpUrl = settings.getConfiguration().getRetrieveWifiIpUrl();
                        // Both null and an empty string leave the stored URL untouched.
                        if (!TextUtils.isEmpty(retrieveWifiIpUrl)) {
                            PreferencesManager.getInstance(getContext()).setRetrieveWifiIpUrl(retrieveWifiIpUrl);
                        }
                        Integer unknownIpValidityTime = settings.getConfiguration().getUnknownIpValidityTime();
                        // Only null is skipped, so a value of 0 is stored.
                        if (unknownIpValidityTime != null) {
                            LogHelper.log("SettingsBuilder", "unknownIpValidityTime=" + unknownIpValidityTime);
                            PreferencesManager.getInstance(getContext()).setUnknownIpValidityTime(unknownIpValidityTime);
                        }
                    }

                    // Save DebugMode Settings
                    if (isDebug() &&
                            settings.getDebugMode() != null) {
                        // This whole block needs the debug flag; SettingsManager builds with
                        // setDebug(false), so on that path none of these values come from the
                        // file.
                        if (settings.getDebugMode().isWifiEnabled() != null) {
                            preferencesManager.setDebugModeWifiEnabled(settings.getDebugMode().isWifiEnabled());
                        }

                        if (settings.getDebugMode().isLockUploadEnabled() != null) {
                            preferencesManager.setDebugModeLockUploadEnabled(settings.getDebugMode().isLockUploadEnabled());
                        }

                        if (settings.getDebugMode().isReceiveSettingsEnabled() != null) {
                            preferencesManager.setDebugModeReceiveSettingsEnabled(settings.getDebugMode().isReceiveSettingsEnabled());
                        }

                        if (settings.getDebugMode().isBufferCleanEnabled() != null) {
                            preferencesManager.setBufferCleanEnabled(settings.getDebugMode().isBufferCleanEnabled());
                        }

                        if (settings.getDebugMode().isBufferWriteFake() != null) {
                            preferencesManager.setBufferWriteFakeEnabled(settings.getDebugMode().isBufferWriteFake());
                        }

                        if (settings.getDebugMode().isSslDisabled() != null) {
                            preferencesManager.setSslDisabled(settings.getDebugMode().isSslDisabled());
                        }
                    }

                    // E' stata aggiornata la configurazione
                    preferencesManager.setEventSettingsLoaded(true);

                    // Values are written one at a time, so an exception thrown part way through
                    // the writes above still leaves the earlier ones saved and skips the loaded
                    // flag.
                    LogHelper.log("SettingsBuilder", "Parse file completed");
                }
            } catch (Exception e) {
                // Error parsing settings file
                LogHelper.log("SettingsBuilder", "Error parsing settings file: " + e.getMessage());
            }
        }
    }

    /**
     * Load settings files
     */
    public void load() {
        // Controllo se devo caricare forzatamente il file SETTINGS
        // oppure se devo caricare solo se la variabile
        // settings-version del file presente all'interno della cartella raw è maggiore rispetto a quella
        // presente in memoria
        if (!isForceReload() || isFileVersionNewer(getContext()))
        {
            // Load configuration file from resources
            loadFromResource(getContext());

            // Load configuration file from debug mode
            if (isDebug()) {
                // Runs after loadFromResource, so any value the debug file sets overwrites the
                // resource's value. Both loads run when forceReload is false, or when it is true
                // and the resource's version is newer than the stored one.
                loadFromDebugFile();
            }
        }
    }

    /**
     * Controlla se la versione del file che si trova all'interno della cartella raw è maggiore rispetto a quella che
     * si trova all'interno di NWM
     *
     * @param context contesto
     * @return true - la versione è maggiore, si può aggiornare
     *         false - la versione è uguale o minore, non si può aggiornare
     */
    public final boolean isFileVersionNewer(Context context) {
        LogHelper.log("SettingsBuilder", "Check settings file version");
        // Stays false on every failure path in the try below.
        boolean result = false;

        // A missing, empty or invalid resource is logged and reported as not newer.
        InputStream is = null;
        try {
        // Same lookup as loadFromResource: an unknown name yields id 0 and openRawResource throws,
        // which lands in the catch.
        int idResource = context.getApplicationContext().getResources().getIdentifier("nwm_settings",
                "raw", context.getApplicationContext().getPackageName());
        is = context.getApplicationContext().getResources().openRawResource(idResource);

        if (is != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            Gson gson = new Gson();
            Settings settings = gson.fromJson(reader, Settings.class);

            // Strictly greater: with a stored version of 5, a file at 5 gives false and a file at
            // 6 gives true.
            if (settings.getVersion() > getVersion()) {
                result = true;
            }

            LogHelper.log("SettingsBuilder", "Version stored: "
                    + getVersion() + " Version file: " + settings.getVersion() + " Result check: " + result);
        }
        } catch (Exception e) {
            LogHelper.log("SettingsBuilder", "Error checking settings file version: " + e.getMessage());
        } finally {
            // Runs on success and failure alike, so the stream is closed even when parsing throws.
            closeQuietly(is);
        }

        return result;
    }

    /**
     * Accepts null, for streams that never opened, and ignores IOException from close.
     */
    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Load settings from debug settings file in Downloads
     */
    public final void loadFromDebugFile() {
        LogHelper.log("SettingsBuilder", "Init configuration from debug file");

        // Fixed path: nwm_settings.json directly inside the shared Downloads directory, not a
        // subfolder.
        File settingsFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "nwm_settings.json");

        FileInputStream fis = null;

        try {

            // The source is set after the file is opened, so it is recorded as debug only when
            // the file exists.
            fis = new FileInputStream(settingsFile);
            setSettingsSource("settings-file-source-debug");
            // parseSettings handles its own parse errors, so a file that opens but is invalid
            // still leaves the source recorded as debug.
            parseSettings(fis);

        } catch (FileNotFoundException e) {
            // Debug settings file not found in Downloads/nwm_settings.json
            LogHelper.log("SettingsBuilder", "Debug settings file not found");
        } finally {
            // Closes the stream whether parsing finished or the file was never opened, in which
            // case fis is still null.
            closeQuietly(fis);
        }
    }

    /**
     * Sets the current version of the settings loaded
     *
     * @param version Stored settings version
     * @return Settings Builder
     */
    public SettingsBuilder setVersion(int version) {
        // Returns this so the setters can be chained before load.
        this.version = version;
        return this;
    }

    /**
     * Set debug mode
     *
     * @param debug Enable debug mode
     * @return Settings Builder
     */
    public SettingsBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Stores the label in preferences, so when both the resource and the debug file load, the
     * debug label is the one left stored.
     */
    public final void setSettingsSource(String settingsSource) {
        PreferencesManager.getInstance(getContext()).setSettingsFileSource(settingsSource);
    }

    public final boolean isForceReload() {
        return forceReload;
    }

    /**
     * SettingsManager passes isConfigured here, so once both upload URLs are stored, later starts
     * reload files only when the resource version is newer.
     */
    public SettingsBuilder setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public SettingsBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDebug() {
        return debug;
    }
}
