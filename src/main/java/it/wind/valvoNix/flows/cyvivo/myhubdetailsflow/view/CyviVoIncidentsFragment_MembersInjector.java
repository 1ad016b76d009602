/*
 * Supplies a CyviVoIncidentsFragment with its DashboardViewModelFactory: an injector made by
 * create keeps the provider, and each injectMembers call reads the provider once and passes the
 * result to the static setter that writes the fragment field.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the view model factory field of a CyviVoIncidentsFragment from a provider.
 */
public final class CyviVoIncidentsFragment_MembersInjector implements MembersInjector<CyviVoIncidentsFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public CyviVoIncidentsFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor; the result is returned under the MembersInjector interface
   * type.
   */
  public static MembersInjector<CyviVoIncidentsFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoIncidentsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoIncidentsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CyviVoIncidentsFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Writes the field directly, so the field must be visible from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
