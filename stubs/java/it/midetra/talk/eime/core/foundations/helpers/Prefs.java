// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's key/value settings in the default shared preferences.
package it.midetra.talk.eime.core.foundations.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.midetra.talk.eime.core.foundations.android.Android;

public class Prefs {
    private static Prefs prefs;
    private final SharedPreferences preferences;

    private Prefs() {
        preferences = PreferenceManager.getDefaultSharedPreferences(Android.getContext());
    }

    public static synchronized Prefs getPrefs() {
        if (prefs == null) {
            prefs = new Prefs();
        }
        return prefs;
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
