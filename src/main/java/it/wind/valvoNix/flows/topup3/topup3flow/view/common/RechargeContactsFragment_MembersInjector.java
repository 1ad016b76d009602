/*
 * Dagger members injector that sets RechargeContactsFragment's mViewModelFactory field.
 * injectMembers takes a factory from the provider on each call and assigns it through the static
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeContactsFragment_MembersInjector implements MembersInjector<RechargeContactsFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeContactsFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeContactsFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeContactsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeContactsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeContactsFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // Direct field assignment, which is why mViewModelFactory must stay public and non-private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
