/*
 * Sets a fragment's view model factory for Dagger: create wraps a provider, injectMembers pulls
 * one factory from it per call and hands that to the static injectMViewModelFactory, which assigns
 * the fragment field directly.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoCustomIconChooserFragment from a provider.
 */
public final class CyviVoCustomIconChooserFragment_MembersInjector implements MembersInjector<CyviVoCustomIconChooserFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoCustomIconChooserFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoCustomIconChooserFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoCustomIconChooserFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoCustomIconChooserFragment instance) {
    // Calls get() anew on every injection, so whether fragments share one factory depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CyviVoCustomIconChooserFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Plain field write with no null check, and a later call overwrites the earlier value.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
