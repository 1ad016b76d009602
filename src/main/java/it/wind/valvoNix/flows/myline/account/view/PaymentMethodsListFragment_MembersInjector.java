/*
 * Sets the AccountViewModelFactory on a PaymentMethodsListFragment. A provider kept at
 * construction is read once per injectMembers call, and the static setter then assigns the result
 * to the fragment's field, which other code can also call with its own factory.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class PaymentMethodsListFragment_MembersInjector implements MembersInjector<PaymentMethodsListFragment> {
  /**
   * This is held for the injector's whole lifetime. get is not called until injectMembers runs, so
   * building the injector alone never obtains a factory.
   */
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public PaymentMethodsListFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodsListFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentMethodsListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsListFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(PaymentMethodsListFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
