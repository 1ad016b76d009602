/*
 * Supplies BillsProofFragment with its MovementsViewModelFactory. It keeps a Provider of the
 * factory, and injectMembers asks the provider for a factory and assigns it to the fragment's
 * public injected field. The static create and injectMViewModelFactory helpers build the injector
 * and perform the field write on their own.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsProofFragment_MembersInjector implements MembersInjector<BillsProofFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public BillsProofFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsProofFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new BillsProofFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsProofFragment instance) {
    // The provider is queried on each injection, not once when the injector is built.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BillsProofFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Plain field assignment, which needs the field to be public.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
