/*
 * Builds ProfileViewModelFactory from three Providers. get pulls a value from each provider and
 * constructs a new factory on every call, and it caches nothing itself, so reuse depends on the
 * caller's scoping. create wraps providers into this class, and newProfileViewModelFactory skips
 * providers and builds a factory from ready instances.
 */
package it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProfileViewModelFactory_Factory implements Factory<ProfileViewModelFactory> {
  /**
   * Each provider is queried at every get call, so its own scope decides whether the same manager
   * comes back.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public ProfileViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ProfileViewModelFactory get() {
    // A new factory each time also means a new cached ProfileViewModel per factory.
    return new ProfileViewModelFactory(
        windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ProfileViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ProfileViewModelFactory_Factory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ProfileViewModelFactory newProfileViewModelFactory(
      ValvoNixManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Same result as get, but with values the caller already holds.
    return new ProfileViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
