/*
 * Dagger factory for NewsDetailsCoordinator: get builds a coordinator from the navigator provider,
 * create wraps a provider in a factory, and newNewsDetailsCoordinator builds one from a navigator
 * already at hand.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDetailsCoordinator_Factory implements Factory<NewsDetailsCoordinator> {
  private final Provider<NewsDetailsNavigator> navigatorProvider;

  public NewsDetailsCoordinator_Factory(Provider<NewsDetailsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NewsDetailsCoordinator get() {
    // Nothing is cached here, so each call returns a new coordinator.
    return new NewsDetailsCoordinator(navigatorProvider.get());
  }

  public static NewsDetailsCoordinator_Factory create(
      Provider<NewsDetailsNavigator> navigatorProvider) {
    return new NewsDetailsCoordinator_Factory(navigatorProvider);
  }

  public static NewsDetailsCoordinator newNewsDetailsCoordinator(NewsDetailsNavigator navigator) {
    return new NewsDetailsCoordinator(navigator);
  }
}
