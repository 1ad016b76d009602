/*
 * Gives an EditAddressDialogFragment its AccountViewModelFactory through Dagger's MembersInjector
 * contract. The constructor or create stores a provider, and each injectMembers call takes one
 * factory from that provider and hands it to the static setter, which writes it into the fragment.
 * The static setter can also be called on its own with a factory the caller picks.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class EditAddressDialogFragment_MembersInjector implements MembersInjector<EditAddressDialogFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public EditAddressDialogFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<EditAddressDialogFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new EditAddressDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditAddressDialogFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(EditAddressDialogFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    // This writes the field directly, so the fragment's field must stay visible within this
    // package. The value is stored without a null check.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
