package app.topup.ui;

import dagger.internal.e_2;
import dagger.internal.j_2;

import e4.g_2;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@e_2
@dagger.internal.r_2
public final class PaymentMethodSelectionBottomSheetFragmentMembersInjector implements g_2<PaymentMethodSelectionBottomSheetFragment> {
  /**
   * Copies one value from the provider into the sheet's viewModelFactory field each time
   * injectMembers runs.
   */
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodSelectionBottomSheetFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<PaymentMethodSelectionBottomSheetFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodSelectionBottomSheetFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodSelectionBottomSheetFragment instance) {
    // Calls get() on every injection. Whether the same factory instance comes back depends on the
    // provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentMethodSelectionBottomSheetFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
