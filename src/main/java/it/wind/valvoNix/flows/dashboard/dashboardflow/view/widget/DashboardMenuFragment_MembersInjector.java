/*
 * Supplies DashboardMenuFragment with its view-model factory for Dagger. injectMembers takes a
 * factory from the provider and assigns it straight to the fragment's mViewModelFactory field,
 * which is why that field is public.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class DashboardMenuFragment_MembersInjector implements MembersInjector<DashboardMenuFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public DashboardMenuFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DashboardMenuFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new DashboardMenuFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DashboardMenuFragment instance) {
    // get() is called on each injection; whether repeated calls share one factory depends on the
    // provider's binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(DashboardMenuFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
