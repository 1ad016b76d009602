/*
 * Injects the fragment's view model factory by reading it from a Provider and writing it straight
 * into the fragment's public field. The fragment calls inject(this) from injectDependencies, which
 * leads here.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeTopupHistoryFragment_MembersInjector implements MembersInjector<RechargeTopupHistoryFragment> {
  /**
   * Supplies the factory for each injection.
   */
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeTopupHistoryFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeTopupHistoryFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeTopupHistoryFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeTopupHistoryFragment instance) {
    // Gets a value from the provider on every call, so each fragment gets whatever the provider
    // returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeTopupHistoryFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // Works only because the field is public and not final.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
