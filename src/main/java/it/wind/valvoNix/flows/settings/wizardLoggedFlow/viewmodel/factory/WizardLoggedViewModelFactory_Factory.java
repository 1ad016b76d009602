/*
 * Builds WizardLoggedViewModelFactory instances for the injection framework. It holds one Provider
 * per constructor dependency, and on each get it asks every provider for a value and passes the
 * three into a new factory. create only wraps the given providers into this class, while
 * newWizardLoggedViewModelFactory skips providers and takes instances that are already built.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WizardLoggedViewModelFactory_Factory implements Factory<WizardLoggedViewModelFactory> {
  /**
   * The providers are queried only inside get, so each dependency is resolved when a factory is
   * requested, not when this class is built.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WizardLoggedViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.windManagerProvider = windManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WizardLoggedViewModelFactory get() {
    // Each call constructs a new WizardLoggedViewModelFactory, and therefore a fresh cached view
    // model slot. Whether the three dependencies are shared between calls is up to the providers
    // passed in.
    return new WizardLoggedViewModelFactory(windManagerProvider.get(), rootCoordinatorProvider.get(), analyticsManagerProvider.get());
  }

  public static WizardLoggedViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WizardLoggedViewModelFactory_Factory(windManagerProvider, rootCoordinatorProvider, analyticsManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies; no providers
   * are involved.
   */
  public static WizardLoggedViewModelFactory newWizardLoggedViewModelFactory(
      ValvoNixManager windManager, RootCoordinator rootCoordinator, AnalyticsManager analyticsManager) {
    return new WizardLoggedViewModelFactory(windManager, rootCoordinator, analyticsManager);
  }
}
