/*
 * Provides NetworkQualityViewModelFactory by calling
 * NetworkQualityModule.provideHelpViewModelFactory. It keeps the module instance and one provider
 * for each of the four dependencies. Each get pulls a value from every provider, in the order
 * WindManager, AndroidManager, AnalyticsManager, RootCoordinator, and passes them to the module.
 * create builds this factory, and proxyProvideHelpViewModelFactory is the only place the module
 * method is called.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class NetworkQualityModule_ProvideHelpViewModelFactoryFactory implements Factory<NetworkQualityViewModelFactory> {
  private final NetworkQualityModule module;

  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public NetworkQualityModule_ProvideHelpViewModelFactoryFactory(NetworkQualityModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public NetworkQualityViewModelFactory get() {
    // Nothing is cached here: every call runs the module method again and returns a new
    // NetworkQualityViewModelFactory.
    return proxyProvideHelpViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static NetworkQualityModule_ProvideHelpViewModelFactoryFactory create(
      NetworkQualityModule module, Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NetworkQualityModule_ProvideHelpViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static NetworkQualityViewModelFactory proxyProvideHelpViewModelFactory(
      NetworkQualityModule instance, WindManager windManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator coordinator) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of injecting null, because the provides method is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideHelpViewModelFactory(windManager, androidManager, analyticsManager, coordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
