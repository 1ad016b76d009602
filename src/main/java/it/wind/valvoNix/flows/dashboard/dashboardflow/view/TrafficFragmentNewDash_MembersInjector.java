/*
 * Dagger members injector for TrafficFragmentNewDash. Each call to injectMembers takes a
 * DashboardViewModelFactory from the stored Provider and writes it into the fragment's
 * mViewModelFactory field, which bindViewModel later reads.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class TrafficFragmentNewDash_MembersInjector implements MembersInjector<TrafficFragmentNewDash> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public TrafficFragmentNewDash_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TrafficFragmentNewDash> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new TrafficFragmentNewDash_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrafficFragmentNewDash instance) {
    // A factory is fetched from the provider on each injection; whether it is shared depends on
    // the provider's binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TrafficFragmentNewDash instance,
      DashboardViewModelFactory mViewModelFactory) {
    // This is a direct field assignment, so mViewModelFactory must not become private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
