/*
 * Fills the two view-model factory fields of an AccountFragment. injectMembers first sets
 * mViewModelFactory through DownloadWindFragment_MembersInjector, whose static method assigns the
 * field that class declares. It then sets the fragment's own mAccountViewModelFactory, so the
 * inherited member is injected before the subclass member.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider;

  public AccountFragment_MembersInjector(Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAccountViewModelFactoryProvider = mAccountViewModelFactoryProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<MainViewModelFactory> mViewModelFactoryProvider, Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider) {
    return new AccountFragment_MembersInjector(mViewModelFactoryProvider, mAccountViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Each get() asks the provider anew; a scoped binding hands back the same instance each time.
    DownloadWindFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMAccountViewModelFactory(instance, mAccountViewModelFactoryProvider.get());
  }

  /**
   * This is public and static so that other injectors can reuse the assignment, the way this class
   * reuses DownloadWindFragment's.
   */
  public static void injectMAccountViewModelFactory(AccountFragment instance,
      AccountViewModelFactory mAccountViewModelFactory) {
    instance.mAccountViewModelFactory = mAccountViewModelFactory;
  }
}
