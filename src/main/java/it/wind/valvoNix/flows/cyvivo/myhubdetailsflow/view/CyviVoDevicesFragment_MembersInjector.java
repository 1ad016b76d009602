/*
 * Wires a DashboardViewModelFactory into a CyviVoDevicesFragment: the static create builds the
 * injector around a provider, and injectMembers forwards one provided factory to
 * injectMViewModelFactory, which writes it into the fragment's field.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoDevicesFragment from a provider.
 */
public final class CyviVoDevicesFragment_MembersInjector implements MembersInjector<CyviVoDevicesFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoDevicesFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoDevicesFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoDevicesFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoDevicesFragment instance) {
    // One provider lookup per injected fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static, so the factory can be assigned without building an injector; it sets the field as
   * given, null included.
   */
  public static void injectMViewModelFactory(CyviVoDevicesFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
