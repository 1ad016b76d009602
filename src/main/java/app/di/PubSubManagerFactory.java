/*
 * Supplies PubSubAnalyticsProvider. It holds three providers: the Application, the
 * AnalyticsService and the DashboardStore. On each get() it resolves them and passes them to
 * AppModule.providePubSubManager, which constructs a new provider object from them. The
 * AnalyticsService dependency is itself built by PubSubServiceFactory, so calling get() here also
 * pulls in the whole PubSubAPI, Retrofit and OkHttpClient chain behind it.
 */
package app.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.analytics2.PubSubAnalyticsProvider;
import app.pubsub.AnalyticsService;
import app.dashboard.state.DashboardStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubManagerFactory implements Factory<PubSubAnalyticsProvider> {
  public final Provider<Application> applicationProvider;

  public final Provider<AnalyticsService> pubSubServiceProvider;

  // Yields the DashboardStore passed as the third constructor argument.
  public final Provider<DashboardStore> windManagerProvider;

  public PubSubManagerFactory(Provider<Application> applicationProvider,
      Provider<AnalyticsService> pubSubServiceProvider,
      Provider<DashboardStore> windManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pubSubServiceProvider = pubSubServiceProvider;
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubAnalyticsProvider get() {
    // Java evaluates the arguments left to right, so the Application, the service and the store
    // are resolved in that order. An exception from an earlier provider stops the later ones from
    // being asked.
    return providePubSubManager(applicationProvider.get(), pubSubServiceProvider.get(), windManagerProvider.get());
  }

  public static PubSubManagerFactory create(Provider<Application> applicationProvider,
      Provider<AnalyticsService> pubSubServiceProvider,
      Provider<DashboardStore> windManagerProvider) {
    return new PubSubManagerFactory(applicationProvider, pubSubServiceProvider, windManagerProvider);
  }

  public static PubSubAnalyticsProvider providePubSubManager(Application application,
      AnalyticsService pubSubService, DashboardStore windManager) {
    // A null result from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubManager(application, pubSubService, windManager));
  }
}
