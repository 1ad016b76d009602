/*
 * Builds OffersCoordinator instances for Dagger. get() asks the stored provider for a navigator on
 * every call and wraps it in a new coordinator. The static helpers either wrap a provider in a
 * factory or build a coordinator directly from a given navigator.
 */
package it.wind.valvoNix.flows.offer.valmenex.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersCoordinator_Factory implements Factory<OffersCoordinator> {
  private final Provider<OffersNavigator> navigatorProvider;

  public OffersCoordinator_Factory(Provider<OffersNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OffersCoordinator get() {
    return new OffersCoordinator(navigatorProvider.get());
  }

  public static OffersCoordinator_Factory create(Provider<OffersNavigator> navigatorProvider) {
    return new OffersCoordinator_Factory(navigatorProvider);
  }

  public static OffersCoordinator newOffersCoordinator(OffersNavigator navigator) {
    return new OffersCoordinator(navigator);
  }
}
