/*
 * Supplies MovementsFragment with its ViewModel factory by assigning the public field from a
 * Dagger Provider.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class MovementsFragment_MembersInjector implements MembersInjector<MovementsFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public MovementsFragment_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MovementsFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new MovementsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MovementsFragment instance) {
    // Provider.get() runs on each injection, so whether fragments share one factory depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MovementsFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // The field is assigned directly, which is why it must stay public and non-final in
    // MovementsFragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
