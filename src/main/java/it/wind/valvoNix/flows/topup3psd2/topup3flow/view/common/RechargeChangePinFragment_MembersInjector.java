/*
 * A Dagger members injector that fills the fragment's public mViewModelFactory field.
 * injectMembers asks the provider for a value on each call and writes it through the static
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeChangePinFragment_MembersInjector implements MembersInjector<RechargeChangePinFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeChangePinFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeChangePinFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeChangePinFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Static and taking the value directly, so a component can inject the field without building
   * this injector. It performs a plain field assignment with no checks.
   */
  public static void injectMViewModelFactory(RechargeChangePinFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeChangePinFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
