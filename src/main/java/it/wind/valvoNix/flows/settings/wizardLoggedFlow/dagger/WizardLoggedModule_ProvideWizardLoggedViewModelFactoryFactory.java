/*
 * Provider for WizardLoggedViewModelFactory that connects WizardLoggedModule's @Provides method to
 * Dagger's Factory interface. It is built through create with the module and three dependency
 * providers. Each get() resolves those providers at that moment and hands the values to the static
 * proxy, which calls the module method and rejects a null result.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory.WizardLoggedViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WizardLoggedModule_ProvideWizardLoggedViewModelFactoryFactory implements Factory<WizardLoggedViewModelFactory> {
  private final WizardLoggedModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WizardLoggedModule_ProvideWizardLoggedViewModelFactoryFactory(WizardLoggedModule module,
      Provider<ValvoNixManager> windManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Each call asks every provider again and, because the module method uses new, returns a
   * distinct factory; keeping one per scope is left to whoever holds this Factory.
   */
  @Override
  public WizardLoggedViewModelFactory get() {
    return proxyProvideWizardLoggedViewModelFactory(module, windManagerProvider.get(), rootCoordinatorProvider.get(), analyticsManagerProvider.get());
  }

  public static WizardLoggedModule_ProvideWizardLoggedViewModelFactoryFactory create(
      WizardLoggedModule module, Provider<ValvoNixManager> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WizardLoggedModule_ProvideWizardLoggedViewModelFactoryFactory(module, windManagerProvider, rootCoordinatorProvider, analyticsManagerProvider);
  }

  public static WizardLoggedViewModelFactory proxyProvideWizardLoggedViewModelFactory(
      WizardLoggedModule instance, ValvoNixManager windManager, RootCoordinator rootCoordinator,
      AnalyticsManager analyticsManager) {
    return Preconditions.checkNotNull(instance.provideWizardLoggedViewModelFactory(windManager, rootCoordinator, analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
