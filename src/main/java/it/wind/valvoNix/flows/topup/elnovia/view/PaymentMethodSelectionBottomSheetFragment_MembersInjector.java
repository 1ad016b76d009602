/*
 * Supplies a PaymentMethodSelectionBottomSheetFragment with its TopUpViewModelFactory. The
 * constructor and create only keep the Provider. Each injectMembers call fetches a factory from it
 * and hands it to the static injectMViewModelFactory, which assigns the fragment's public field
 * directly. The fragment therefore receives a factory only when injection runs, and it must run
 * before the fragment builds its ViewModel.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class PaymentMethodSelectionBottomSheetFragment_MembersInjector
        implements MembersInjector<PaymentMethodSelectionBottomSheetFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public PaymentMethodSelectionBottomSheetFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodSelectionBottomSheetFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentMethodSelectionBottomSheetFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodSelectionBottomSheetFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(PaymentMethodSelectionBottomSheetFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
