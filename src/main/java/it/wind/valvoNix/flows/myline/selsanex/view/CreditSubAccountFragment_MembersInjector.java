/*
 * Supplies CreditSubAccountFragment with its MovementsViewModelFactory. It keeps a Provider of the
 * factory, and injectMembers asks the provider for a factory and writes it into the fragment's
 * mViewModelFactory field. The static helpers create the injector and set that field directly for
 * callers that already hold a factory.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class CreditSubAccountFragment_MembersInjector implements MembersInjector<CreditSubAccountFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public CreditSubAccountFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CreditSubAccountFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new CreditSubAccountFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreditSubAccountFragment instance) {
    // A factory is fetched from the provider on every injection call.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CreditSubAccountFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Direct assignment, so the fragment must expose mViewModelFactory as an accessible field.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
