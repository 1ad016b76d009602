/*
 * Dagger members injector for PMWCreditCardListFragment. It keeps a provider of
 * MovementsViewModelFactory, and each injectMembers call takes a factory from it and stores it in
 * the fragment's public mViewModelFactory field. That field must be set before bindViewModel
 * builds the view model with it.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class PMWCreditCardListFragment_MembersInjector implements MembersInjector<PMWCreditCardListFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public PMWCreditCardListFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PMWCreditCardListFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new PMWCreditCardListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PMWCreditCardListFragment instance) {
    // A factory is requested from the provider each time a fragment is injected, so whether
    // instances are shared depends on the binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(PMWCreditCardListFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
