/*
 * Writes the view model factory into UsagesTreFragment's public field. create wraps a provider,
 * and injectMembers takes a value from it on each call and assigns it through
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsagesTreFragment_MembersInjector implements MembersInjector<UsagesTreFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public UsagesTreFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<UsagesTreFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new UsagesTreFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(UsagesTreFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(UsagesTreFragment instance) {
    // get() runs once per injection, so the binding's scope decides whether fragments share one
    // factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
