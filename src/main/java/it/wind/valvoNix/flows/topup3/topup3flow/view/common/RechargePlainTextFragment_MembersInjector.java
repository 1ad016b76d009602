/*
 * Fills the mViewModelFactory field of a RechargePlainTextFragment under Dagger's MembersInjector
 * contract: create wraps a Provider, and injectMembers takes one TopUp3ViewModelFactory from it
 * and passes it to the static setter, which assigns the field directly.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargePlainTextFragment_MembersInjector implements MembersInjector<RechargePlainTextFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargePlainTextFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargePlainTextFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargePlainTextFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargePlainTextFragment instance) {
    // Calls get on the provider once per injected instance; whether that returns a shared or a
    // fresh factory depends on the provider.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargePlainTextFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
