/*
 * Sets the public mViewModelFactory field of UsagesResultFragment from a Provider. Each
 * injectMembers call gets its factory from that provider, so sharing between fragments depends on
 * the provider.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsagesResultFragment_MembersInjector implements MembersInjector<UsagesResultFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public UsagesResultFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<UsagesResultFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new UsagesResultFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsagesResultFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(UsagesResultFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Assigned directly, so the field must not become private in UsagesResultFragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
