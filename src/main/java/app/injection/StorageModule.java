/*
 * Dagger module binding AppPreferences to a new AppPreferencesImpl built from the Application,
 * marked Singleton so the component keeps one.
 */
package app.injection;

import android.app.Application;

import app.dashboard.state.AppPreferences;
import app.dashboard.state.AppPreferencesImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class StorageModule {
    @Provides
    @Singleton
    public static AppPreferences provideStorage(final Application application) {
        return new AppPreferencesImpl(application);
    }
}
