/*
 * Sets the fragment's public mViewModelFactory field from a Provider. injectMembers asks the
 * provider for a factory on each call, so whether instances are shared depends on the provider.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsagesFragment_MembersInjector implements MembersInjector<UsagesFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public UsagesFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<UsagesFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new UsagesFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsagesFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(UsagesFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Direct assignment, which requires the field to stay non-private in UsagesFragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
