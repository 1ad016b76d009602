package app.config;

import android.content.Context;

import app.settings3.PreferencesManager;

/**
 * What the stored network-monitoring settings say: whether collection is allowed, the app's id at
 * the collector, the label of the sample log lines and the debug switch that fills the buffer with
 * test samples.
 */
public class SettingsReader {

    public final Context context;
    public final PreferencesManager preferences;

    public SettingsReader(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferencesManager.getInstance(context);
    }

    public static SettingsReader getInstance(Context context) {
        return new SettingsReader(context);
    }

    public static SettingsReader read(Context context) {
        return getInstance(context);
    }

    /**
     * Monitoring may run only after the user has given the data consent.
     */
    public boolean isAllowed() {
        return preferences.getUserDataConsent() > 0;
    }

    /**
     * The app's id at the collector, as the text sent with each upload ("" while unknown).
     */
    public String getValue() {
        int id = preferences.getSettingsAppId();
        return id > 0 ? String.valueOf(id) : "";
    }

    /**
     * The first column of the sample log lines: the app's package.
     */
    public String getCsvLabel() {
        return context.getPackageName();
    }

    /**
     * The debug setting that makes the monitoring write fake samples into its buffer.
     */
    public boolean isFillTestDbEnabled() {
        return preferences.isBufferWriteFakeEnabled();
    }
}
