/*
 * Injects the dashboard view model factory into a CyviVoWiFiManagementNetworkOptimizeFragment:
 * create builds the injector from a provider, injectMembers pulls a factory per call, and the
 * static injectMViewModelFactory stores it in the fragment's field.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoWiFiManagementNetworkOptimizeFragment from a
 * provider.
 */
public final class CyviVoWiFiManagementNetworkOptimizeFragment_MembersInjector implements MembersInjector<CyviVoWiFiManagementNetworkOptimizeFragment> {
  /**
   * Shared by every injectMembers call on this injector, which holds no per-fragment state.
   */
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementNetworkOptimizeFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementNetworkOptimizeFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementNetworkOptimizeFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementNetworkOptimizeFragment instance) {
    // A provider that throws stops injection before the fragment field is touched.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      CyviVoWiFiManagementNetworkOptimizeFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Direct write, so a second injection overwrites the first factory.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
