/*
 * Sets up a CyviVoModemInfoFragment by putting a DashboardViewModelFactory into its
 * mViewModelFactory field; create builds the injector from a provider, injectMembers fetches from
 * it, and injectMViewModelFactory performs the assignment.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoModemInfoFragment from a provider.
 */
public final class CyviVoModemInfoFragment_MembersInjector implements MembersInjector<CyviVoModemInfoFragment> {
  /**
   * Final and set once in the constructor, so the provider itself is never replaced.
   */
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoModemInfoFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoModemInfoFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoModemInfoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoModemInfoFragment instance) {
    // A null fragment reaches the field write in injectMViewModelFactory and throws
    // NullPointerException there.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CyviVoModemInfoFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
