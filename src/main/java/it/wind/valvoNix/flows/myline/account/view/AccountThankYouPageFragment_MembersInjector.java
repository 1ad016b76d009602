/*
 * Sets the single @Inject field of AccountThankYouPageFragment, its AccountViewModelFactory, from
 * the provider stored at construction.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class AccountThankYouPageFragment_MembersInjector implements MembersInjector<AccountThankYouPageFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AccountThankYouPageFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AccountThankYouPageFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AccountThankYouPageFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountThankYouPageFragment instance) {
    // The provider is asked on each injection, so injecting the same fragment twice overwrites the
    // field with whatever the provider returns at that point.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * This is a plain assignment with no check of its own; a null value is already stopped by the
   * module factory's checkNotNull.
   */
  public static void injectMViewModelFactory(AccountThankYouPageFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
