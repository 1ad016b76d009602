/*
 * Typed wrapper around the app's default SharedPreferences, fetched from this ContextWrapper's
 * base context on every call. Reads return a fixed fallback when the stored value has another
 * type, writes commit at once, and copy and move build on hasKey, the reads, the writes and
 * removeKey; concrete subclasses supply getVersion, setVersion and onVersionChanged. Every public
 * method is synchronized on the instance, and the lock is reentrant, so the nested calls inside
 * copy and move do not block.
 */
package app.settings3;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.logging.LogHelper;

public abstract class AbstractPreferencesManager extends ContextWrapper implements VersionChangeListener
{
    /**
     * Stored version read by VersionMigrator, which treats values below 1 as needing migration.
     */
    public abstract int getVersion();

    /**
     * Called by VersionMigrator before it notifies the listener, so the new version is stored
     * first.
     */
    public abstract void setVersion(final int version);

    public AbstractPreferencesManager(Context base)
    {
        super(base);
    }

    /**
     * A value of another type under key raises ClassCastException, which is printed and turns into
     * null, not defaultValue; an absent key yields defaultValue.
     */
    public synchronized String readString(final String key, final String defaultValue)
    {
        String value;

        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString(key, defaultValue);
        }
        catch (final ClassCastException e)
        {
            e.printStackTrace();
            value = null;
        }

        return value;
    }

    /**
     * Catches any Exception, not only ClassCastException, and falls back to false regardless of
     * defaultValue.
     */
    public synchronized boolean readBoolean(final String key, final boolean defaultValue)
    {
        boolean value;

        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean(key, defaultValue);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            value = false;
        }

        return value;
    }

    /**
     * Same fallback rule as readString: a stored string under key gives 0f even when defaultValue
     * is 1.5f.
     */
    public synchronized float readFloat(final String key, final float defaultValue)
    {
        float value;

        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getFloat(key, defaultValue);
        }
        catch (final ClassCastException e)
        {
            e.printStackTrace();
            value = 0f;
        }

        return value;
    }

    /**
     * A wrongly typed stored value yields 0 instead of defaultValue.
     */
    public synchronized int readInt(final String key, final int defaultValue)
    {
        int value;

        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getInt(key, defaultValue);
        }
        catch (final ClassCastException e)
        {
            e.printStackTrace();
            value = 0;
        }

        return value;
    }

    /**
     * A wrongly typed stored value yields 0L instead of defaultValue.
     */
    public synchronized long readLong(final String key, final long defaultValue)
    {
        long value;

        try
        {
            value = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong(key, defaultValue);
        }
        catch (final ClassCastException e)
        {
            e.printStackTrace();
            value = 0L;
        }

        return value;
    }

    /**
     * commit() writes to storage before returning; its boolean result is not checked.
     */
    public synchronized void writeString(final String key, final String value)
    {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        preferences.putString(key, value);
        preferences.commit();
    }

    public synchronized void writeBoolean(final String key, final boolean value)
    {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        preferences.putBoolean(key, value);
        preferences.commit();
    }

    public synchronized void writeFloat(final String key, final float value)
    {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        preferences.putFloat(key, value);
        preferences.commit();
    }

    public synchronized void writeInt(final String key, final int value)
    {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        preferences.putInt(key, value);
        preferences.commit();
    }

    public synchronized void writeLong(final String key, final long value)
    {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        preferences.putLong(key, value);
        preferences.commit();
    }

    /**
     * True for a value of any type; the copy methods and removeKey use it to skip absent keys.
     */
    public synchronized boolean hasKey(final String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(getBaseContext()).contains(key);
    }

    /**
     * Absent keys are left alone, so no editor is opened or committed for them.
     */
    public synchronized void removeKey(final String key)
    {
        if (hasKey(key))
        {
            final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            preferences.remove(key);
            preferences.commit();
        }
    }

    /**
     * Does nothing when from is absent; otherwise logs the value with the target key and writes it
     * under to, overwriting what was there. Because readString falls back to null on a type
     * mismatch, that null is what is passed to writeString.
     */
    public synchronized void copyString(final String from, final String to)
    {
        if (hasKey(from))
        {
            final String value = readString(from, null);

            LogHelper.log("AbstractPreferencesManager", "Value: " + value + " -> Key: " + to);

            writeString(to, value);
        }
    }

    /**
     * Same pattern; a non-boolean source can only produce false here, since readBoolean swallows
     * every exception.
     */
    public synchronized void copyBoolean(final String from, final String to)
    {
        if (hasKey(from))
        {
            final boolean value = readBoolean(from, false);

            LogHelper.log("AbstractPreferencesManager", "Value: " + value + " -> Key: " + to);

            writeBoolean(to, value);
        }
    }

    public synchronized void copyFloat(final String from, final String to)
    {
        if (hasKey(from))
        {
            final float value = readFloat(from, 0f);

            LogHelper.log("AbstractPreferencesManager", "Value: " + value + " -> Key: " + to);

            writeFloat(to, value);
        }
    }

    /**
     * For example, copyInt on a key holding a string: hasKey is true, readInt returns 0, and 0 is
     * written under to.
     */
    public synchronized void copyInt(final String from, final String to)
    {
        if (hasKey(from))
        {
            final int value = readInt(from, 0);

            LogHelper.log("AbstractPreferencesManager", "Value: " + value + " -> Key: " + to);

            writeInt(to, value);
        }
    }

    public synchronized void copyLong(final String from, final String to)
    {
        if (hasKey(from))
        {
            final long value = readLong(from, 0L);

            LogHelper.log("AbstractPreferencesManager", "Value: " + value + " -> Key: " + to);

            writeLong(to, value);
        }
    }

    /**
     * Copy first, then remove, so the source is deleted only after its value is written; an absent
     * source makes both steps no-ops.
     */
    public synchronized void moveString(final String from, final String to)
    {
        copyString(from, to);
        removeKey(from);
    }

    public synchronized void moveBoolean(final String from, final String to)
    {
        copyBoolean(from, to);
        removeKey(from);
    }

    public synchronized void moveFloat(final String from, final String to)
    {
        copyFloat(from, to);
        removeKey(from);
    }

    public synchronized void moveInt(final String from, final String to)
    {
        copyInt(from, to);
        removeKey(from);
    }

    public synchronized void moveLong(final String from, final String to)
    {
        copyLong(from, to);
        removeKey(from);
    }
}
