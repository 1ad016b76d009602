/*
 * Dagger factory that builds a SettingsCoordinator from a provided SettingsNavigator.
 */
package it.wind.valvoNix.flows.settings.settingsflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsCoordinator_Factory implements Factory<SettingsCoordinator> {
  private final Provider<SettingsNavigator> navigatorProvider;

  public SettingsCoordinator_Factory(Provider<SettingsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SettingsCoordinator get() {
    // Each get call asks the provider for a navigator and constructs a new coordinator around it.
    return newSettingsCoordinator(navigatorProvider.get());
  }

  public static SettingsCoordinator_Factory create(Provider<SettingsNavigator> navigatorProvider) {
    return new SettingsCoordinator_Factory(navigatorProvider);
  }

  /**
   * Static entry point for building the coordinator with a navigator the caller already holds.
   */
  public static SettingsCoordinator newSettingsCoordinator(SettingsNavigator navigator) {
    return new SettingsCoordinator(navigator);
  }
}
