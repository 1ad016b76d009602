/*
 * Sets the fragment's view-model factory from a Dagger provider; mViewModelFactory is the only
 * field in ShareDataDetailFragment marked for injection.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class ShareDataDetailFragment_MembersInjector implements MembersInjector<ShareDataDetailFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public ShareDataDetailFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ShareDataDetailFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new ShareDataDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShareDataDetailFragment instance) {
    // Asks the provider again on each call, so whether fragments share one factory depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ShareDataDetailFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    // Writes the field directly, so the field has to stay non-private for this to compile.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
