/*
 * Injects the dashboard view model factory into a CyviVoDevicesListFragment: create builds the
 * injector, then injectMembers, run once per fragment, takes a fresh value from the stored
 * provider and delegates the assignment to injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoDevicesListFragment from a provider.
 */
public final class CyviVoDevicesListFragment_MembersInjector implements MembersInjector<CyviVoDevicesListFragment> {
  /**
   * Held for the injector's lifetime and queried lazily, only when injectMembers runs and not at
   * construction.
   */
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoDevicesListFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoDevicesListFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoDevicesListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoDevicesListFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CyviVoDevicesListFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Overwrites any factory already set on the fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
