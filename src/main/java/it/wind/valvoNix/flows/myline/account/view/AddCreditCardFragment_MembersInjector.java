/*
 * Dagger members injector that fills the account view-model factory field of AddCreditCardFragment
 * from the provider it is given when it is created.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AddCreditCardFragment_MembersInjector implements MembersInjector<AddCreditCardFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AddCreditCardFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AddCreditCardFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AddCreditCardFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(AddCreditCardFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so AddCreditCardFragment.mViewModelFactory must stay visible to
    // this package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AddCreditCardFragment instance) {
    // Every call to injectMembers asks the provider again, so the instance injected depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
