/*
 * Puts a DashboardViewModelFactory into a CyviVoWiFiManagementFragment: the instance is built by
 * the constructor or create, then injectMembers fetches from the stored provider and calls
 * injectMViewModelFactory to set mViewModelFactory.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoWiFiManagementFragment from a provider.
 */
public final class CyviVoWiFiManagementFragment_MembersInjector implements MembersInjector<CyviVoWiFiManagementFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  /**
   * A null provider is accepted here and only fails, with NullPointerException, when injectMembers
   * calls get().
   */
  public CyviVoWiFiManagementFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementFragment instance) {
    // Calls the provider before the fragment is touched.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static and stateless, so it can run without an injector instance.
   */
  public static void injectMViewModelFactory(CyviVoWiFiManagementFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
