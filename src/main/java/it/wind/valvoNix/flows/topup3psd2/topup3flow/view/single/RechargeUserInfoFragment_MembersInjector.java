/*
 * Dagger-style members injector that fills the mViewModelFactory field of RechargeUserInfoFragment
 * from a Provider.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeUserInfoFragment_MembersInjector implements MembersInjector<RechargeUserInfoFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeUserInfoFragment_MembersInjector(Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeUserInfoFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeUserInfoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeUserInfoFragment instance) {
    // Asks the provider for a value on each injection, so whether fragments share a factory
    // depends on the provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeUserInfoFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // Direct assignment works because the field is public and non-final in the fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
