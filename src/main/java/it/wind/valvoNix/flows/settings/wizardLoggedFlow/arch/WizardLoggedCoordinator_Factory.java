/*
 * Builds WizardLoggedCoordinator instances for injection. get takes a navigator from the provider
 * and passes it to newWizardLoggedCoordinator, which callers may also use directly with a
 * navigator they already have.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WizardLoggedCoordinator_Factory implements Factory<WizardLoggedCoordinator> {
  private final Provider<WizardLoggedNavigator> navigatorProvider;

  public WizardLoggedCoordinator_Factory(Provider<WizardLoggedNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public WizardLoggedCoordinator get() {
    return newWizardLoggedCoordinator(navigatorProvider.get());
  }

  /**
   * Wraps the provider; no navigator is requested until get is called.
   */
  public static WizardLoggedCoordinator_Factory create(
      Provider<WizardLoggedNavigator> navigatorProvider) {
    return new WizardLoggedCoordinator_Factory(navigatorProvider);
  }

  public static WizardLoggedCoordinator newWizardLoggedCoordinator(
      WizardLoggedNavigator navigator) {
    return new WizardLoggedCoordinator(navigator);
  }
}
