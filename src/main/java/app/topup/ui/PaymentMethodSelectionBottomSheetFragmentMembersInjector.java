/*
 * Sets the view model factory on PaymentMethodSelectionBottomSheetFragment: create wraps a
 * provider, and injectMembers takes a factory from it and writes it to the fragment's public
 * field. The fragment triggers this through its component before it builds its view model.
 */
package app.topup.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class PaymentMethodSelectionBottomSheetFragmentMembersInjector implements MembersInjector<PaymentMethodSelectionBottomSheetFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodSelectionBottomSheetFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodSelectionBottomSheetFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodSelectionBottomSheetFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodSelectionBottomSheetFragment instance) {
    // Each call asks the provider again rather than caching a factory in this object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentMethodSelectionBottomSheetFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
