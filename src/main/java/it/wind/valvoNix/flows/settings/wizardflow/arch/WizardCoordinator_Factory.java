/*
 * Creates WizardCoordinator objects for the injection framework by resolving the navigator from
 * its provider at each get call. create wraps a provider, and newWizardCoordinator builds directly
 * from a navigator the caller already holds.
 */
package it.wind.valvoNix.flows.settings.wizardflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WizardCoordinator_Factory implements Factory<WizardCoordinator> {
  private final Provider<WizardNavigator> navigatorProvider;

  public WizardCoordinator_Factory(Provider<WizardNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public WizardCoordinator get() {
    // A new coordinator is built on every call; only the navigator may be shared, depending on its
    // provider.
    return new WizardCoordinator(navigatorProvider.get());
  }

  public static WizardCoordinator_Factory create(Provider<WizardNavigator> navigatorProvider) {
    return new WizardCoordinator_Factory(navigatorProvider);
  }

  public static WizardCoordinator newWizardCoordinator(WizardNavigator navigator) {
    return new WizardCoordinator(navigator);
  }
}
