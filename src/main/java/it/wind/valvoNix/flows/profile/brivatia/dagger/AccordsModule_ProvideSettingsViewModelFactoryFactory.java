/*
 * Adapts the AccordsModule provider method to Dagger's Factory interface. It holds the module plus
 * one provider for each of the four dependencies, and get resolves them and routes them through
 * the static proxy, which rejects a null result.
 */
package it.wind.valvoNix.flows.profile.brivatia.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AccordsModule_ProvideSettingsViewModelFactoryFactory implements Factory<AccordsViewModelFactory> {
  /**
   * The module instance whose provideSettingsViewModelFactory does the actual construction.
   */
  private final AccordsModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AccordsModule_ProvideSettingsViewModelFactoryFactory(AccordsModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static AccordsModule_ProvideSettingsViewModelFactoryFactory create(AccordsModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AccordsModule_ProvideSettingsViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static path for dependencies that are already resolved. It keeps the same null check.
   */
  public static AccordsViewModelFactory proxyProvideSettingsViewModelFactory(AccordsModule instance,
      ValvoNixManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSettingsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccordsViewModelFactory get() {
    // A direct call builds a new AccordsViewModelFactory every time. Reuse of one instance per
    // component comes from the BrivaTiaScope on the provider method, not from this class.
    return proxyProvideSettingsViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
