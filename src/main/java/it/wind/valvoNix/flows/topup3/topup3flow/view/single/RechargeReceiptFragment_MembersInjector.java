/*
 * A Dagger MembersInjector for RechargeReceiptFragment that fills that fragment's
 * mViewModelFactory field. create stores a Provider. Each injectMembers call asks that Provider
 * for a factory and hands it to the static injectMViewModelFactory, which only assigns the field.
 * The fragment must be injected this way before it creates its view model from the factory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeReceiptFragment_MembersInjector implements MembersInjector<RechargeReceiptFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeReceiptFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeReceiptFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeReceiptFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(RechargeReceiptFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeReceiptFragment instance) {
    // The Provider is asked again on each injection, so sharing of the factory follows the
    // Provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
