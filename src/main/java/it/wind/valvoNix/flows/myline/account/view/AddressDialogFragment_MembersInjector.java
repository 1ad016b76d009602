/*
 * Dagger members injector that fills the account view-model factory field of AddressDialogFragment
 * from the provider it is given when it is created.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AddressDialogFragment_MembersInjector implements MembersInjector<AddressDialogFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AddressDialogFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AddressDialogFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AddressDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(AddressDialogFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so AddressDialogFragment.mViewModelFactory must stay visible to
    // this package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AddressDialogFragment instance) {
    // Every call to injectMembers asks the provider again, so the instance injected depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
