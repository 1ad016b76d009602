/*
 * Dagger Factory that produces WizardViewModelFactory instances from two injected Providers. get()
 * reads both providers and builds a new factory on every call, so the cached view model inside
 * WizardViewModelFactory is shared only by callers that hold the same factory instance. The static
 * create wraps the providers, while newWizardViewModelFactory builds directly from ready
 * instances.
 */
package it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WizardViewModelFactory_Factory implements Factory<WizardViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WizardViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static WizardViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WizardViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider);
  }

  public static WizardViewModelFactory newWizardViewModelFactory(ValvoNixManager windManager,
      AnalyticsManager analyticsManager) {
    return new WizardViewModelFactory(windManager, analyticsManager);
  }

  @Override
  public WizardViewModelFactory get() {
    // The providers are queried when get runs, not when this object is constructed, so each call
    // uses whatever the providers supply at that moment.
    return new WizardViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get());
  }
}
