/*
 * Dagger factory for AppPreferences: get reads the Application from its provider and calls
 * StorageModule.provideStorage, giving a new AppPreferencesImpl per call. The Singleton scope
 * named in the metadata must be enforced by the wrapping component.
 */
package app.injection;

import android.app.Application;

import app.dashboard.state.AppPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvideStorageFactory implements Factory<AppPreferences> {
    public final Provider<Application> applicationProvider;

    public ProvideStorageFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static ProvideStorageFactory create(Provider<Application> provider) {
        return new ProvideStorageFactory(provider);
    }

    public static AppPreferences provideStorage(Application application) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null preferences object.
        return Preconditions.checkNotNullFromProvides(StorageModule.provideStorage(application));
    }

    @Override
    public AppPreferences get() {
        return provideStorage(this.applicationProvider.get());
    }
}
