/*
 * Builds an AccordsCoordinator for Dagger from a provider of AccordsNavigator, either on demand
 * through get or from a navigator already in hand.
 */
package it.wind.valvoNix.flows.profile.brivatia.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccordsCoordinator_Factory implements Factory<AccordsCoordinator> {
  private final Provider<AccordsNavigator> navigatorProvider;

  public AccordsCoordinator_Factory(Provider<AccordsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static AccordsCoordinator_Factory create(Provider<AccordsNavigator> navigatorProvider) {
    return new AccordsCoordinator_Factory(navigatorProvider);
  }

  public static AccordsCoordinator newAccordsCoordinator(AccordsNavigator navigator) {
    return new AccordsCoordinator(navigator);
  }

  @Override
  public AccordsCoordinator get() {
    // Each call resolves a navigator and returns a new coordinator, with no caching here.
    return new AccordsCoordinator(navigatorProvider.get());
  }
}
