/*
 * Supplies a PaymentChannelFragment with its AccountViewModelFactory. create or the constructor
 * keeps a provider. Each injectMembers call asks that provider for one factory and passes it to
 * the static setter, which stores it on the fragment.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class PaymentChannelFragment_MembersInjector implements MembersInjector<PaymentChannelFragment> {
  private final Provider<AccountViewModelFactory> mViewModelFactoryProvider;

  public PaymentChannelFragment_MembersInjector(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentChannelFragment> create(
      Provider<AccountViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentChannelFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentChannelFragment instance) {
    // The provider is asked again on every call, so injecting the same fragment twice reassigns
    // the field with whatever the provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(PaymentChannelFragment instance,
      AccountViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
