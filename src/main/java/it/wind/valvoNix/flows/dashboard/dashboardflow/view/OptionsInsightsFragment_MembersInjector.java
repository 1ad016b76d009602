/*
 * Sets the mViewModelFactory field of an OptionsInsightsFragment under Dagger's MembersInjector
 * contract. injectMembers takes a factory from the provider passed to the constructor or create
 * and writes it through the static injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class OptionsInsightsFragment_MembersInjector
    implements MembersInjector<OptionsInsightsFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public OptionsInsightsFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OptionsInsightsFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new OptionsInsightsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionsInsightsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OptionsInsightsFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // The field must be set before the fragment's bindViewModel uses it to obtain the
    // DashboardViewModel.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
