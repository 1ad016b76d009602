/*
 * Dagger members injector that writes a TopUp3ViewModelFactory from its provider into the
 * fragment's mViewModelFactory field; injectMembers asks the provider for a value on each call and
 * delegates to the static injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeEditContactFragment_MembersInjector implements MembersInjector<RechargeEditContactFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeEditContactFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeEditContactFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeEditContactFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeEditContactFragment instance) {
    // Provider.get() runs once per injection; whether it returns a shared instance depends on the
    // binding behind the provider.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeEditContactFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // Assigns the field directly, so it cannot be private in the fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
