/*
 * Dagger factory for SplashCoordinator: get() pulls a navigator from the provider on every call
 * and wraps it in a new coordinator. newSplashCoordinator builds a coordinator from a navigator
 * already in hand, without any provider.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashCoordinator_Factory implements Factory<SplashCoordinator> {
  private final Provider<SplashNavigator> navigatorProvider;

  public SplashCoordinator_Factory(Provider<SplashNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SplashCoordinator get() {
    return new SplashCoordinator(navigatorProvider.get());
  }

  public static SplashCoordinator_Factory create(Provider<SplashNavigator> navigatorProvider) {
    return new SplashCoordinator_Factory(navigatorProvider);
  }

  public static SplashCoordinator newSplashCoordinator(SplashNavigator navigator) {
    return new SplashCoordinator(navigator);
  }
}
