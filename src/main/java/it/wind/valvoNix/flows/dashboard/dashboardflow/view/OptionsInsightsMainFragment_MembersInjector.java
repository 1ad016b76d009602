/*
 * Dagger members injector for OptionsInsightsMainFragment. It keeps a Provider of
 * DashboardViewModelFactory. Each call to injectMembers asks that provider for a factory and
 * writes it into the fragment's mViewModelFactory field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class OptionsInsightsMainFragment_MembersInjector implements MembersInjector<OptionsInsightsMainFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public OptionsInsightsMainFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OptionsInsightsMainFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new OptionsInsightsMainFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionsInsightsMainFragment instance) {
    // get() is called on every injection, so whether fragments share one factory depends on how
    // the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OptionsInsightsMainFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // This writes the field directly, so mViewModelFactory must stay visible to this class in the
    // same package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
