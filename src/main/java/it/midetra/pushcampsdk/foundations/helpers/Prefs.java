/*
 * Wraps Android SharedPreferences with typed getters, and save methods that apply each change at
 * once. getPrefs() hands out one shared instance over the default preferences file, and
 * getPrefs(String, int) one cached instance per file name. Each instance keeps its
 * SharedPreferences and a single Editor, both made in the constructor. Doubles have no native
 * slot, so save(String, double) and getDouble store and read their raw bit pattern as a long.
 */
package it.midetra.pushcampsdk.foundations.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.midetra.pushcampsdk.foundations.android.Android;

import java.util.HashMap;
import java.util.Map;

public class Prefs
{
    /**
     * Instance for the default file, returned by getPrefs().
     */
    private static Prefs prefs = null;
    /**
     * Instances for named files, one per name, returned by getPrefs(String, int).
     */
    private static final Map<String, Prefs> namedPrefs = new HashMap<String, Prefs>();
    private SharedPreferences preferences;
    /**
     * One Editor is reused for the instance's whole life. Every write method stages one change and
     * calls apply immediately, which writes in the background, so no change is left staged between
     * calls.
     */
    private SharedPreferences.Editor editor;
    
    private Prefs()
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(Android.getApplication());
        editor = preferences.edit();
    }
    
    /**
     * Lazily creates the default-file instance. It is synchronized so that concurrent first calls
     * still create only one instance.
     */
    public static synchronized Prefs getPrefs()
    {
        if (prefs == null)
        {
            prefs = new Prefs();
        }
        
        return prefs;
    }
    
    public int getInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }
    
    public String getString(String key, String defaultValue)
    {
        return preferences.getString(key, defaultValue);
    }
    
    public void save(String key, boolean value)
    {
        editor.putBoolean(key, value).apply();
    }
    
    /**
     * Defaults to 0 when the key is absent.
     */
    public int getInt(String key)
    {
        return preferences.getInt(key, 0);
    }
    
    public String getString(String key)
    {
        return preferences.getString(key, "");
    }
    
    public void save(String key, String value)
    {
        editor.putString(key, value).apply();
    }
    
    public void save(String key, int value)
    {
        editor.putInt(key, value).apply();
    }

    private Prefs(String prefName, int mode)
    {
        preferences = Android.getApplication().getSharedPreferences(prefName, mode);
        editor = preferences.edit();
    }
    
    /**
     * Instances are cached by name only, so the mode passed on the first call for a name is kept
     * and any later mode for that name is ignored.
     */
    public static synchronized Prefs getPrefs(String prefName, int mode)
    {
        Prefs named = namedPrefs.get(prefName);
        if (named == null)
        {
            named = new Prefs(prefName, mode);
            namedPrefs.put(prefName, named);
        }
        
        return named;
    }
    
    public void save(String key, float value)
    {
        editor.putFloat(key, value).apply();
    }
    
    public void save(String key, long value)
    {
        editor.putLong(key, value).apply();
    }
    
    /**
     * Stores the bits, not the number: 1.0 is saved as the long 4607182418800017408. The key must
     * therefore be read back with getDouble, because getLong would return the raw bits.
     */
    public void save(String key, double value)
    {
        editor.putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
    
    public boolean contains(String key)
    {
        return preferences.contains(key);
    }
    
    public Map<String, ?> getAll()
    {
        return preferences.getAll();
    }
    
    public boolean getBoolean(String key, boolean defValue)
    {
        return preferences.getBoolean(key, defValue);
    }
    
    public double getDouble(String key, double defaultValue)
    {
        // The default is encoded the same way, so an absent key decodes back to exactly
        // defaultValue.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }
    
    public float getFloat(String key, float defaultValue)
    {
        return preferences.getFloat(key, defaultValue);
    }
    
    public long getLong(String key, long defaultValue)
    {
        return preferences.getLong(key, defaultValue);
    }
    
    public void remove(String key)
    {
        editor.remove(key).apply();
    }
    
    public void removeAll()
    {
        // Clears every key in this instance's file only, not in any other Prefs file.
        editor.clear().apply();
    }

}
