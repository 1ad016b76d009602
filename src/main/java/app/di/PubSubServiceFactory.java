/*
 * Supplies the AnalyticsService. get() resolves four providers: the PubSubAPI, the DashboardStore,
 * and the two topic strings qualified @PubSubDalvaRaURL and @PubSubCmaURL. It passes them to
 * AppModule.providePubSubService, which constructs an AnalyticsServiceImpl. The two String
 * providers share one type, so only the order in which they are wired keeps the topics apart.
 * Swapping them would compile cleanly but would hand each topic to the wrong parameter.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;

import javax.inject.Provider;

import app.pubsub.AnalyticsService;
import app.dashboard.state.DashboardStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "it.wind.dalvara.analyticsmanager.dagger.PubSubDalvaRaURL",
    "it.wind.dalvara.analyticsmanager.dagger.PubSubCmaURL"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PubSubServiceFactory implements Factory<AnalyticsService> {
  // Resolving this provider builds the Retrofit-backed API, and with it the OkHttpClient, if these
  // are not built already.
  public final Provider<PubSubAPI> apiProvider;

  public final Provider<DashboardStore> windManagerProvider;

  // Must be the @PubSubDalvaRaURL binding; it fills the third argument of providePubSubService.
  public final Provider<String> pubSubDalvaRaUrlProvider;

  // Must be the @PubSubCmaURL binding; it fills the last argument.
  public final Provider<String> pubSubCmaUrlProvider;

  public PubSubServiceFactory(Provider<PubSubAPI> apiProvider,
      Provider<DashboardStore> windManagerProvider,
      Provider<String> pubSubDalvaRaUrlProvider, Provider<String> pubSubCmaUrlProvider) {
    this.apiProvider = apiProvider;
    this.windManagerProvider = windManagerProvider;
    this.pubSubDalvaRaUrlProvider = pubSubDalvaRaUrlProvider;
    this.pubSubCmaUrlProvider = pubSubCmaUrlProvider;
  }

  @Override
  public AnalyticsService get() {
    // Arguments are resolved left to right, so the API chain is built before the store and the two
    // topic strings.
    return providePubSubService(apiProvider.get(), windManagerProvider.get(), pubSubDalvaRaUrlProvider.get(), pubSubCmaUrlProvider.get());
  }

  public static PubSubServiceFactory create(Provider<PubSubAPI> apiProvider,
      Provider<DashboardStore> windManagerProvider,
      Provider<String> pubSubDalvaRaUrlProvider, Provider<String> pubSubCmaUrlProvider) {
    return new PubSubServiceFactory(apiProvider, windManagerProvider, pubSubDalvaRaUrlProvider, pubSubCmaUrlProvider);
  }

  public static AnalyticsService providePubSubService(PubSubAPI api, DashboardStore windManager,
      String pubSubDalvaRaURL, String pubSubCmaUrl) {
    // checkNotNullFromProvides turns a null service into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.providePubSubService(api, windManager, pubSubDalvaRaURL, pubSubCmaUrl));
  }
}
