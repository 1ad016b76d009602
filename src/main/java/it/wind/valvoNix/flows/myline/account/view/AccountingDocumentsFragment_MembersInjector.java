/*
 * Dagger members injector that fills the two factory fields of AccountingDocumentsFragment. The
 * base class's field is set through DownloadWindFragment_MembersInjector, and the fragment's own
 * account factory is set directly.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AccountingDocumentsFragment_MembersInjector implements MembersInjector<AccountingDocumentsFragment> {
  /**
   * Supplies the factory that goes into the field the fragment inherits from DownloadWindFragment.
   */
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AccountViewModelFactory> mViewAccountModelFactoryProvider;

  public AccountingDocumentsFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<AccountViewModelFactory> mViewAccountModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mViewAccountModelFactoryProvider = mViewAccountModelFactoryProvider;
  }

  public static MembersInjector<AccountingDocumentsFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<AccountViewModelFactory> mViewAccountModelFactoryProvider) {
    return new AccountingDocumentsFragment_MembersInjector(mViewModelFactoryProvider, mViewAccountModelFactoryProvider);
  }

  public static void injectMViewAccountModelFactory(AccountingDocumentsFragment instance,
      AccountViewModelFactory mViewAccountModelFactory) {
    // Assigns the field directly, so mViewAccountModelFactory must stay visible to this package.
    instance.mViewAccountModelFactory = mViewAccountModelFactory;
  }

  @Override
  public void injectMembers(AccountingDocumentsFragment instance) {
    // The inherited field is filled first, then the fragment's own; each call to injectMembers
    // calls get() on both providers.
    DownloadWindFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMViewAccountModelFactory(instance, mViewAccountModelFactoryProvider.get());
  }
}
