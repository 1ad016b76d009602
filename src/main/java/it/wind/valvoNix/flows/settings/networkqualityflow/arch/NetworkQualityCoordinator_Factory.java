/*
 * Builds NetworkQualityCoordinator instances for the dependency graph. get asks navigatorProvider
 * for a navigator on every call and passes it to a new coordinator, so whether coordinators share
 * a navigator depends on that provider. create and newNetworkQualityCoordinator are static
 * shortcuts for building the factory or a coordinator directly.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkQualityCoordinator_Factory implements Factory<NetworkQualityCoordinator> {
  private final Provider<NetworkQualityNavigator> navigatorProvider;

  public NetworkQualityCoordinator_Factory(Provider<NetworkQualityNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NetworkQualityCoordinator get() {
    return newNetworkQualityCoordinator(navigatorProvider.get());
  }

  public static NetworkQualityCoordinator_Factory create(
      Provider<NetworkQualityNavigator> navigatorProvider) {
    return new NetworkQualityCoordinator_Factory(navigatorProvider);
  }

  public static NetworkQualityCoordinator newNetworkQualityCoordinator(
      NetworkQualityNavigator navigator) {
    return new NetworkQualityCoordinator(navigator);
  }
}
