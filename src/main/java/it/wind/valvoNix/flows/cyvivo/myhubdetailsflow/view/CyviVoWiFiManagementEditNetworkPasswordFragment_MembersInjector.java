/*
 * Sets the view model factory of a CyviVoWiFiManagementEditNetworkPasswordFragment: create wraps a
 * DashboardViewModelFactory provider, injectMembers reads it on each call, and the static
 * injectMViewModelFactory writes the value into the fragment.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoWiFiManagementEditNetworkPasswordFragment from a
 * provider.
 */
public final class CyviVoWiFiManagementEditNetworkPasswordFragment_MembersInjector implements MembersInjector<CyviVoWiFiManagementEditNetworkPasswordFragment> {
  /**
   * Read only in injectMembers; the static methods never touch it.
   */
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementEditNetworkPasswordFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementEditNetworkPasswordFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementEditNetworkPasswordFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementEditNetworkPasswordFragment instance) {
    // A fresh get() per injection, so each fragment receives whatever the provider hands out at
    // that moment, shared or not.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      CyviVoWiFiManagementEditNetworkPasswordFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Replaces any earlier value on the fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
