/*
 * Fills a CyviVoSingleDeviceFragment's mViewModelFactory: the injector holds a provider of
 * DashboardViewModelFactory, and every injectMembers call asks it for a value and routes that
 * through the static injectMViewModelFactory to the field.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoSingleDeviceFragment from a provider.
 */
public final class CyviVoSingleDeviceFragment_MembersInjector implements MembersInjector<CyviVoSingleDeviceFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoSingleDeviceFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoSingleDeviceFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoSingleDeviceFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoSingleDeviceFragment instance) {
    // Injecting the same fragment twice fetches again and replaces the first factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Takes the factory as an argument, so this call does not need a provider.
   */
  public static void injectMViewModelFactory(CyviVoSingleDeviceFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
