/*
 * Supplies ResidualCreditFragment with its ViewModel factory by assigning the public field from a
 * Dagger Provider; it works the same way as the MovementsFragment injector.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class ResidualCreditFragment_MembersInjector implements MembersInjector<ResidualCreditFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public ResidualCreditFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ResidualCreditFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new ResidualCreditFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResidualCreditFragment instance) {
    // A factory is fetched from the provider each time a fragment instance is injected, not once
    // when this injector is created.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ResidualCreditFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Direct assignment needs mViewModelFactory to stay public and non-final in
    // ResidualCreditFragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
