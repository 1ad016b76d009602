/*
 * Brings a stored version below 1 up to 1 and then tells the listener the old and new values; with
 * a null listener nothing is read or written.
 */
package app.settings3;

import android.content.Context;

public abstract class VersionMigrator {

    public synchronized static void migrate(final Context context, final AbstractPreferencesManager preferences, final VersionChangeListener listener)
    {
        if (listener != null)
        {
            final int oldVersion = preferences.getVersion();

            if (oldVersion < 1)
            {
                preferences.setVersion(1);
                listener.onVersionChanged(oldVersion, 1);
            }
        }
    }

}
