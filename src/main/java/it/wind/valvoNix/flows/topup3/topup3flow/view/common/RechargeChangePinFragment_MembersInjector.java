/*
 * Fills the fragment's public view-model factory field when injectMembers is called. The
 * constructor and create only hold the provider, and the factory is fetched from it at injection
 * time.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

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

  @Override
  public void injectMembers(RechargeChangePinFragment instance) {
    // The provider is read here rather than in the constructor, so each injection gets whatever
    // the provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeChangePinFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
