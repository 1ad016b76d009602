/*
 * Dagger members injector for TooltipFragment. Each call to injectMembers takes a
 * NavigationViewModelFactory from the stored Provider and assigns it to the fragment's
 * mViewModelFactory field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.factory.NavigationViewModelFactory;

import javax.inject.Provider;

public final class TooltipFragment_MembersInjector implements MembersInjector<TooltipFragment> {
  private final Provider<NavigationViewModelFactory> mViewModelFactoryProvider;

  public TooltipFragment_MembersInjector(
      Provider<NavigationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TooltipFragment> create(
      Provider<NavigationViewModelFactory> mViewModelFactoryProvider) {
    return new TooltipFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TooltipFragment instance) {
    // The provider is asked again on each injection, not once at construction.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TooltipFragment instance,
      NavigationViewModelFactory mViewModelFactory) {
    // This is a direct assignment, so the target field must be accessible from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
