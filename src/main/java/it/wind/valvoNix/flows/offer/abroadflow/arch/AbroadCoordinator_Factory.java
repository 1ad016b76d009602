/*
 * Dagger factory for AbroadCoordinator. Each get() resolves the navigator provider and builds a
 * new coordinator, while newAbroadCoordinator() builds one from a navigator the caller already
 * has.
 */
package it.wind.valvoNix.flows.offer.abroadflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbroadCoordinator_Factory implements Factory<AbroadCoordinator> {
  private final Provider<AbroadNavigator> navigatorProvider;

  public AbroadCoordinator_Factory(Provider<AbroadNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AbroadCoordinator get() {
    return new AbroadCoordinator(navigatorProvider.get());
  }

  public static AbroadCoordinator_Factory create(Provider<AbroadNavigator> navigatorProvider) {
    return new AbroadCoordinator_Factory(navigatorProvider);
  }

  public static AbroadCoordinator newAbroadCoordinator(AbroadNavigator navigator) {
    return new AbroadCoordinator(navigator);
  }
}
