/*
 * Provider for the module's WizardViewModelFactory binding. On each call, get resolves the manager
 * and analytics dependencies from their providers and forwards them to
 * WizardModule.provideWizardViewModelFactory through proxyProvideWizardViewModelFactory. That
 * static helper also lets callers invoke the module method directly, and it refuses a null result.
 * create only stores the module and providers.
 */
package it.wind.valvoNix.flows.settings.wizardflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory.WizardViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WizardModule_ProvideWizardViewModelFactoryFactory implements Factory<WizardViewModelFactory> {
  private final WizardModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WizardModule_ProvideWizardViewModelFactoryFactory(WizardModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public WizardViewModelFactory get() {
    // No caching happens here: every call runs the module method again and returns whatever new
    // factory it builds.
    return proxyProvideWizardViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static WizardModule_ProvideWizardViewModelFactoryFactory create(WizardModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WizardModule_ProvideWizardViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider);
  }

  public static WizardViewModelFactory proxyProvideWizardViewModelFactory(WizardModule instance,
      ValvoNixManager windManager, AnalyticsManager analyticsManager) {
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideWizardViewModelFactory(windManager, analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
