/*
 * Sets the AccountViewModelFactory field of an AccountingDocumentFilterBottomSheet; the component
 * reaches this code through the inject overload that the sheet calls from onCreateDialog.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AccountingDocumentFilterBottomSheet_MembersInjector implements MembersInjector<AccountingDocumentFilterBottomSheet> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AccountingDocumentFilterBottomSheet_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AccountingDocumentFilterBottomSheet> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AccountingDocumentFilterBottomSheet_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountingDocumentFilterBottomSheet instance) {
    // The provider is asked at injection time, so the field receives the factory shared within
    // AccountFlowScope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * This writes the field directly, so mViewModelFactory on the sheet must stay non-private for
   * this assignment to compile.
   */
  public static void injectMViewModelFactory(AccountingDocumentFilterBottomSheet instance,
      AccountViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
