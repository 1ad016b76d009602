/*
 * Fills the fragment's view-model factory field for Dagger. The constructor stores a Provider, and
 * each injectMembers call asks it for a factory and assigns it through the static helper, which
 * writes the field directly. create only wraps the constructor.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class OptionAutoTopFragment_MembersInjector implements MembersInjector<OptionAutoTopFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public OptionAutoTopFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OptionAutoTopFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new OptionAutoTopFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionAutoTopFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OptionAutoTopFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
