package it.wind.valvoNix.flows.myline.account.view;

import e.g_2;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

/**
 * Sets mViewModelFactory on AmountDetailFragment from the provider. get() is called on each
 * injectMembers call.
 */
public final class AmountDetailFragment_MembersInjector implements g_2<AmountDetailFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public AmountDetailFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<AmountDetailFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new AmountDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Assigns the field directly, so mViewModelFactory must stay visible to this package.
   */
  public static void injectMViewModelFactory(AmountDetailFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AmountDetailFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
