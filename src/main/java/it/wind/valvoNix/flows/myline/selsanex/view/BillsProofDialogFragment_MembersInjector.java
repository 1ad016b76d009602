/*
 * Supplies BillsProofDialogFragment with its MovementsViewModelFactory. It keeps a Provider of the
 * factory, and injectMembers asks that provider for a factory and writes it into the fragment's
 * public injected field. The static helpers let callers build the injector or set the field
 * directly.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsProofDialogFragment_MembersInjector implements MembersInjector<BillsProofDialogFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public BillsProofDialogFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsProofDialogFragment> create(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new BillsProofDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsProofDialogFragment instance) {
    // Each call asks the provider again, so the instance given depends on how the provider is set
    // up.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BillsProofDialogFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Direct field write, which is why the field in the fragment is public.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
