/*
 * Sets the dashboardViewModelFactory field of an OptionRestartDetailFragment under Dagger's
 * MembersInjector contract. create wraps a provider in a new injector. injectMembers asks that
 * provider for a value and hands it to the static injectDashboardViewModelFactory, which writes
 * the field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class OptionRestartDetailFragment_MembersInjector
    implements MembersInjector<OptionRestartDetailFragment> {
  private final Provider<DashboardViewModelFactory> dashboardViewModelFactoryProvider;

  public OptionRestartDetailFragment_MembersInjector(
      Provider<DashboardViewModelFactory> dashboardViewModelFactoryProvider) {
    this.dashboardViewModelFactoryProvider = dashboardViewModelFactoryProvider;
  }

  public static MembersInjector<OptionRestartDetailFragment> create(
      Provider<DashboardViewModelFactory> dashboardViewModelFactoryProvider) {
    return new OptionRestartDetailFragment_MembersInjector(dashboardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionRestartDetailFragment instance) {
    // get() is called on every injection, so whether two fragments share one factory depends on
    // how the provider is scoped.
    injectDashboardViewModelFactory(instance, dashboardViewModelFactoryProvider.get());
  }

  public static void injectDashboardViewModelFactory(OptionRestartDetailFragment instance,
      DashboardViewModelFactory dashboardViewModelFactory) {
    // Writes the field directly, so it must stay visible to this package and no setter logic runs.
    instance.dashboardViewModelFactory = dashboardViewModelFactory;
  }
}
