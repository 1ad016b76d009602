/*
 * Supplies PubSubService by resolving a PubSubAPI and a ValvoNixManager from its providers on
 * every get() and passing them to AnalyticsManagerModule.providePubSubService, which wraps both in
 * a new PubSubServiceImpl.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.service.PubSubService;
import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AnalyticsManagerModule_ProvidePubSubServiceFactory implements Factory<PubSubService> {
  private final Provider<PubSubAPI> apiProvider;

  private final Provider<ValvoNixManager> windManagerProvider;

  public AnalyticsManagerModule_ProvidePubSubServiceFactory(
      Provider<PubSubAPI> apiProvider, Provider<ValvoNixManager> windManagerProvider) {
    this.apiProvider = apiProvider;
    this.windManagerProvider = windManagerProvider;
  }

  @Override
  public PubSubService get() {
    // The API provider is called before the manager provider, matching the parameter order of the
    // module method.
    return proxyProvidePubSubService(apiProvider.get(), windManagerProvider.get());
  }

  public static AnalyticsManagerModule_ProvidePubSubServiceFactory create(
      Provider<PubSubAPI> apiProvider, Provider<ValvoNixManager> windManagerProvider) {
    // Returns a new factory on each call, with apiProvider first and windManagerProvider second.
    return new AnalyticsManagerModule_ProvidePubSubServiceFactory(apiProvider, windManagerProvider);
  }

  /** Proxies {@link AnalyticsManagerModule#providePubSubService(PubSubAPI, ValvoNixManager)}. */
  public static PubSubService proxyProvidePubSubService(
      PubSubAPI pubSubAPI, ValvoNixManager windManager) {
    // A null result from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(AnalyticsManagerModule.providePubSubService(pubSubAPI, windManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
