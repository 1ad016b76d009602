/*
 * Dagger factory for MainView: get resolves the Application and the AnalyticsHandler and calls
 * AppModule.provideWindManager, which builds the service locator, preferences and WindManagerImpl
 * afresh on every call. The DashboardStore binding casts this same object, so keeping one instance
 * depends on the component caching this factory under its Singleton scope.
 */
package app.injection;

import android.app.Application;

import analytics2.AnalyticsHandler;
import app.repository.MainView;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvideWindManagerFactory implements Factory<MainView> {
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<Application> contextProvider;

    /**
     * Argument order matches provideWindManager: Application first, then AnalyticsHandler.
     */
    public ProvideWindManagerFactory(Provider<Application> contextProvider, Provider<AnalyticsHandler> analyticsManagerProvider) {
        this.contextProvider = contextProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static ProvideWindManagerFactory create(Provider<Application> contextProvider, Provider<AnalyticsHandler> analyticsManagerProvider) {
        return new ProvideWindManagerFactory(contextProvider, analyticsManagerProvider);
    }

    public static MainView provideWindManager(Application application, AnalyticsHandler analyticsHandler) {
        // Throws if the module method returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.provideWindManager(application, analyticsHandler));
    }

    @Override
    public MainView get() {
        return provideWindManager(this.contextProvider.get(), this.analyticsManagerProvider.get());
    }
}
