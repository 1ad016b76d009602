/*
 * Dagger members injector that puts a TopUp3ViewModelFactory from its Provider into
 * RechargeUserInfoFragment's mViewModelFactory field. It has to run before the fragment's
 * bindViewModel, which reads that field.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeUserInfoFragment_MembersInjector implements MembersInjector<RechargeUserInfoFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeUserInfoFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeUserInfoFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeUserInfoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeUserInfoFragment instance) {
    // Asks the provider for a factory on every call, so the provider's scope decides whether
    // instances are shared.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeUserInfoFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so mViewModelFactory must stay non-private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
