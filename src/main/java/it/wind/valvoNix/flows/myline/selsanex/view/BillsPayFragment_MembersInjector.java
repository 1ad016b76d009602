/*
 * Dagger members injector for BillsPayFragment that sets its mViewModelFactory field.
 * injectMembers asks the provider for a factory on each injection and hands it to the static
 * helper, which does the single field assignment. The helper can also be called directly with a
 * ready factory.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsPayFragment_MembersInjector implements MembersInjector<BillsPayFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public BillsPayFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsPayFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new BillsPayFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsPayFragment instance) {
    // The provider is asked on every call, so whether each fragment gets a new factory depends on
    // that provider's binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BillsPayFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
