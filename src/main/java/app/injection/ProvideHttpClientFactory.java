/*
 * Dagger factory for DetectorStore: get reads the Application from its provider and calls
 * AppModule.provideHttpClient, so each call builds a new DetectorRepository. Singleton caching is
 * applied by whatever wraps this factory.
 */
package app.injection;

import android.app.Application;

import detector.DetectorStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvideHttpClientFactory implements Factory<DetectorStore> {
    public final Provider<Application> contextProvider;

    public ProvideHttpClientFactory(Provider<Application> provider) {
        this.contextProvider = provider;
    }

    public static ProvideHttpClientFactory create(Provider<Application> provider) {
        return new ProvideHttpClientFactory(provider);
    }

    public static DetectorStore provideHttpClient(Application application) {
        // checkNotNullFromProvides throws if the module method returns null, failing at creation
        // instead of at first use.
        return Preconditions.checkNotNullFromProvides(AppModule.provideHttpClient(application));
    }

    @Override
    public DetectorStore get() {
        return provideHttpClient(this.contextProvider.get());
    }
}
