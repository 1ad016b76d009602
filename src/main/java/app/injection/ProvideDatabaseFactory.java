/*
 * Dagger factory for WidgetRepository: get reads the Application from its provider and calls
 * AppModule.provideDatabase, so each call builds a new repository. Singleton caching is applied by
 * whatever wraps this factory.
 */
package app.injection;

import android.app.Application;

import widget2.WidgetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvideDatabaseFactory implements Factory<WidgetRepository> {
    public final Provider<Application> contextProvider;

    public ProvideDatabaseFactory(Provider<Application> provider) {
        this.contextProvider = provider;
    }

    public static ProvideDatabaseFactory create(Provider<Application> provider) {
        return new ProvideDatabaseFactory(provider);
    }

    public static WidgetRepository provideDatabase(Application application) {
        // checkNotNullFromProvides throws if the module method returns null, failing at creation
        // instead of at first use.
        return Preconditions.checkNotNullFromProvides(AppModule.provideDatabase(application));
    }

    @Override
    public WidgetRepository get() {
        return provideDatabase(this.contextProvider.get());
    }
}
