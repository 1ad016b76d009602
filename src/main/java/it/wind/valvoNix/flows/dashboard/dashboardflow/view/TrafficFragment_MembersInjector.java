/*
 * Dagger members injector that copies a DashboardViewModelFactory from its provider into
 * TrafficFragment's public mViewModelFactory field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class TrafficFragment_MembersInjector implements MembersInjector<TrafficFragment> {
  private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

  public TrafficFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TrafficFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
    return new TrafficFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrafficFragment instance) {
    // get is called once per injection, so the provider decides whether each fragment receives a
    // shared factory or a fresh one.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TrafficFragment instance,
      DashboardViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
