/*
 * Injects a DashboardViewModelFactory into a CyviVoSingleDeviceEditFragment in two steps:
 * injectMembers obtains the factory from the provider given to create or the constructor, then the
 * static injectMViewModelFactory stores it on the fragment.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoSingleDeviceEditFragment from a provider.
 */
public final class CyviVoSingleDeviceEditFragment_MembersInjector implements MembersInjector<CyviVoSingleDeviceEditFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  /**
   * Keeps only the provider; no factory is obtained until injectMembers is called.
   */
  public CyviVoSingleDeviceEditFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoSingleDeviceEditFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoSingleDeviceEditFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoSingleDeviceEditFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Usable on its own, bypassing the provider, for example with a factory built elsewhere.
   */
  public static void injectMViewModelFactory(CyviVoSingleDeviceEditFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
