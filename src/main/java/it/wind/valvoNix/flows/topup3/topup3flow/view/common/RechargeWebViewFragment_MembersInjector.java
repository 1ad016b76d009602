/*
 * Injects a TopUp3ViewModelFactory into a RechargeWebViewFragment by writing its mViewModelFactory
 * field. The constructor stores the Provider, and create wraps that constructor. Each
 * injectMembers call takes a value from the Provider and hands it to the static
 * injectMViewModelFactory, which does the assignment.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeWebViewFragment_MembersInjector implements MembersInjector<RechargeWebViewFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeWebViewFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeWebViewFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeWebViewFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeWebViewFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeWebViewFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
