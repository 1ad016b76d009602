/*
 * Dagger MembersInjector that sets the mAnalyticsManager field of a WidgetViewController from a
 * Provider. create wraps the provider, and injectMembers asks the provider for an instance on each
 * call and passes it to the static setter.
 */
package it.wind.valvoNix.widget.widget_controllers;

import dagger.MembersInjector;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;

import javax.inject.Provider;

public final class WidgetViewController_MembersInjector implements MembersInjector<WidgetViewController> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public WidgetViewController_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<WidgetViewController> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new WidgetViewController_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(WidgetViewController instance) {
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  public static void injectMAnalyticsManager(WidgetViewController instance,
      AnalyticsManager mAnalyticsManager) {
    // Assigns the field directly, so the field cannot be private and must be visible from this
    // package.
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
