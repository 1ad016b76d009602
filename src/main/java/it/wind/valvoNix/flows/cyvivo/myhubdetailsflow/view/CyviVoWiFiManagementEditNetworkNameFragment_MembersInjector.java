/*
 * Gives a CyviVoWiFiManagementEditNetworkNameFragment its DashboardViewModelFactory: create or the
 * constructor keeps a provider, injectMembers takes one value from it per fragment, and
 * injectMViewModelFactory does the actual field assignment.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoWiFiManagementEditNetworkNameFragment from a
 * provider.
 */
public final class CyviVoWiFiManagementEditNetworkNameFragment_MembersInjector implements MembersInjector<CyviVoWiFiManagementEditNetworkNameFragment> {
  /**
   * The only state here; one injector can serve any number of fragments because nothing
   * fragment-specific is stored.
   */
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementEditNetworkNameFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static entry point that returns a new injector on each call and caches nothing.
   */
  public static MembersInjector<CyviVoWiFiManagementEditNetworkNameFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementEditNetworkNameFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementEditNetworkNameFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CyviVoWiFiManagementEditNetworkNameFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // No validation happens here, so a null from the provider is stored as null.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
