/*
 * Dagger Factory that builds a new AgreementCoordinator on every get call, asking its Provider for
 * the navigator at that moment. create wraps a Provider, and newAgreementCoordinator builds a
 * coordinator directly from a navigator the caller already has.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreementCoordinator_Factory implements Factory<AgreementCoordinator> {
  private final Provider<AgreementNavigator> navigatorProvider;

  public AgreementCoordinator_Factory(Provider<AgreementNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Nothing is cached here, so two calls give two coordinators; whether they share a navigator
   * depends on the Provider.
   */
  @Override
  public AgreementCoordinator get() {
    return new AgreementCoordinator(navigatorProvider.get());
  }

  public static AgreementCoordinator_Factory create(Provider<AgreementNavigator> navigatorProvider) {
    return new AgreementCoordinator_Factory(navigatorProvider);
  }

  public static AgreementCoordinator newAgreementCoordinator(AgreementNavigator navigator) {
    return new AgreementCoordinator(navigator);
  }
}
