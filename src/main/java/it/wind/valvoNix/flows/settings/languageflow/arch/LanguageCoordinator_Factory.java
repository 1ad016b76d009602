/*
 * Creates LanguageCoordinator objects for injection, each built around a navigator from the stored
 * provider. create wraps a provider, and newLanguageCoordinator takes a navigator directly.
 */
package it.wind.valvoNix.flows.settings.languageflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageCoordinator_Factory implements Factory<LanguageCoordinator> {
  private final Provider<LanguageNavigator> navigatorProvider;

  public LanguageCoordinator_Factory(Provider<LanguageNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LanguageCoordinator get() {
    // Every get builds a new coordinator and asks the provider for a navigator again.
    return new LanguageCoordinator(navigatorProvider.get());
  }

  public static LanguageCoordinator_Factory create(
      Provider<LanguageNavigator> navigatorProvider) {
    return new LanguageCoordinator_Factory(navigatorProvider);
  }

  public static LanguageCoordinator newLanguageCoordinator(LanguageNavigator navigator) {
    return new LanguageCoordinator(navigator);
  }
}
