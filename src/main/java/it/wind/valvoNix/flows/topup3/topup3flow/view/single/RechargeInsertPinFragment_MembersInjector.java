/*
 * A Dagger MembersInjector that sets the public mViewModelFactory field on
 * RechargeInsertPinFragment. create wraps a Provider of the factory. On every injectMembers call,
 * it takes an instance from that Provider and passes it to the static injectMViewModelFactory,
 * which only assigns the field. This must run before the fragment's bindViewModel uses the
 * factory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeInsertPinFragment_MembersInjector implements MembersInjector<RechargeInsertPinFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeInsertPinFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeInsertPinFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeInsertPinFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(RechargeInsertPinFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeInsertPinFragment instance) {
    // Because the Provider is queried on each call, the Provider's own scoping decides whether
    // fragments share one factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
