/*
 * Dagger factory that builds a ForgotPswCoordinator from a provider of ForgotPswNavigator. Each
 * get() call asks the provider for a navigator and returns a new coordinator.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPswCoordinator_Factory implements Factory<ForgotPswCoordinator> {
  private final Provider<ForgotPswNavigator> navigatorProvider;

  public ForgotPswCoordinator_Factory(Provider<ForgotPswNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ForgotPswCoordinator get() {
    return newForgotPswCoordinator(navigatorProvider.get());
  }

  public static ForgotPswCoordinator_Factory create(
      Provider<ForgotPswNavigator> navigatorProvider) {
    return new ForgotPswCoordinator_Factory(navigatorProvider);
  }

  /**
   * Builds a coordinator directly from a navigator, with no provider involved.
   */
  public static ForgotPswCoordinator newForgotPswCoordinator(ForgotPswNavigator navigator) {
    return new ForgotPswCoordinator(navigator);
  }
}
