/*
 * Dagger Factory for SignUpCoordinator. get queries the navigator provider on every call and
 * returns a new coordinator. newSignUpCoordinator builds one straight from a ready navigator.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpCoordinator_Factory implements Factory<SignUpCoordinator> {
  private final Provider<SignUpNavigator> navigatorProvider;

  public SignUpCoordinator_Factory(Provider<SignUpNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SignUpCoordinator get() {
    return new SignUpCoordinator(navigatorProvider.get());
  }

  public static SignUpCoordinator_Factory create(Provider<SignUpNavigator> navigatorProvider) {
    return new SignUpCoordinator_Factory(navigatorProvider);
  }

  public static SignUpCoordinator newSignUpCoordinator(SignUpNavigator navigator) {
    return new SignUpCoordinator(navigator);
  }
}
