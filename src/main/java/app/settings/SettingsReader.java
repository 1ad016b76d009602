package app.settings;

import android.content.Context;

import app.settings3.PreferencesManager;

/**
 * What the stored network-monitoring settings allow.
 */
public class SettingsReader {

    public final PreferencesManager preferences;

    public SettingsReader(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    public static SettingsReader read(Context context) {
        return new SettingsReader(PreferencesManager.getInstance(context));
    }

    /**
     * Monitoring may run only after the user has given the data consent.
     */
    public boolean isAllowed() {
        return preferences.getUserDataConsent() > 0;
    }
}
