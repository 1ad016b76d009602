/*
 * A Dagger MembersInjector for RechargeMdpFragment that writes that fragment's mViewModelFactory
 * field. create wraps a Provider. On every injectMembers call, it pulls one factory from the
 * Provider and passes it to the static injectMViewModelFactory, which does nothing but assign the
 * field. The fragment needs this done before it builds its view model from the factory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeMdpFragment_MembersInjector implements MembersInjector<RechargeMdpFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeMdpFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeMdpFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeMdpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(RechargeMdpFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeMdpFragment instance) {
    // A new get() happens on each injection, so whether the factory is shared depends on the
    // Provider.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
