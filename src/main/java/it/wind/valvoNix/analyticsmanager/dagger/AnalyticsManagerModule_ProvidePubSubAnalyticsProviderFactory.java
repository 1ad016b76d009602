/*
 * Supplies PubSubAnalyticsProvider by resolving an Application, a PubSubService and a
 * ValvoNixManager from three providers on every get() and handing them to
 * AnalyticsManagerModule.providePubSubAnalyticsProvider. The factory stores only the providers, so
 * no argument is fetched until get() runs.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory implements Factory<PubSubAnalyticsProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<PubSubService> pubSubServiceProvider;

  /**
   * Supplies the ValvoNixManager, which is passed third, after the application and the service.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  public AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory(
      Provider<Application> applicationProvider,
      Provider<PubSubService> pubSubServiceProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pubSubServiceProvider = pubSubServiceProvider;
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubAnalyticsProvider get() {
    // The providers are called left to right, starting with the application, so if one of them
    // throws, the later ones are not called.
    return proxyProvidePubSubAnalyticsProvider(applicationProvider.get(), pubSubServiceProvider.get(), windManagerProvider.get());
  }

  public static AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory create(
      Provider<Application> applicationProvider,
      Provider<PubSubService> pubSubServiceProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    // Returns a new factory each time, and the three providers must be given in the same order as
    // the constructor takes them.
    return new AnalyticsManagerModule_ProvidePubSubAnalyticsProviderFactory(applicationProvider, pubSubServiceProvider, windManagerProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providePubSubAnalyticsProvider(Application, PubSubService, ValvoNixManager)}. */
  public static PubSubAnalyticsProvider proxyProvidePubSubAnalyticsProvider(
      Application application, PubSubService pubSubService, ValvoNixManager windManager) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providePubSubAnalyticsProvider(application, pubSubService, windManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
