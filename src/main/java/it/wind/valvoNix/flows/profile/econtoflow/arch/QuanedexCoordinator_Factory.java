/*
 * Dagger factory for QuanedexCoordinator. create only wraps the provider, while
 * newQuanedexCoordinator builds a coordinator from a navigator already in hand.
 */
package it.wind.valvoNix.flows.profile.econtoflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies QuanedexCoordinator objects. Each get() resolves the navigator provider and builds a new
 * coordinator.
 */
public final class QuanedexCoordinator_Factory implements Factory<QuanedexCoordinator> {
  private final Provider<QuanedexNavigator> navigatorProvider;

  public QuanedexCoordinator_Factory(Provider<QuanedexNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static QuanedexCoordinator_Factory create(Provider<QuanedexNavigator> navigatorProvider) {
    return new QuanedexCoordinator_Factory(navigatorProvider);
  }

  public static QuanedexCoordinator newQuanedexCoordinator(QuanedexNavigator navigator) {
    return new QuanedexCoordinator(navigator);
  }

  @Override
  public QuanedexCoordinator get() {
    // The navigator provider is resolved on every call, so whether coordinators share a navigator
    // depends on that provider.
    return new QuanedexCoordinator(navigatorProvider.get());
  }
}
