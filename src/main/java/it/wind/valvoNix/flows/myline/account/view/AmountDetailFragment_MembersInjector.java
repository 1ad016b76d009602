/*
 * Dagger members injector that fills the account view-model factory field of AmountDetailFragment
 * from the provider it is given when it is created.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AmountDetailFragment_MembersInjector implements MembersInjector<AmountDetailFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AmountDetailFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AmountDetailFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AmountDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(AmountDetailFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so AmountDetailFragment.mViewModelFactory must stay visible to
    // this package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AmountDetailFragment instance) {
    // Every call to injectMembers asks the provider again, so the instance injected depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
