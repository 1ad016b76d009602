package paymentdata;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.viewmodel3.TopUpViewModelFactory;

@e_2
@r_2
public final class PaymentDataFragmentMembersInjector implements g_2<PaymentDataFragment> {
  /**
   * Supplies the factory placed into PaymentDataFragment.viewModelFactory.
   */
  public final Provider<TopUpViewModelFactory> viewModelFactoryProvider;

  public PaymentDataFragmentMembersInjector(Provider<TopUpViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<PaymentDataFragment> create(
      Provider<TopUpViewModelFactory> viewModelFactoryProvider) {
    return new PaymentDataFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentDataFragment instance) {
    // A value is fetched from the provider on every injection, so each injected fragment gets
    // whatever the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.profile.velbelor.view.PaymentDataFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentDataFragment instance,
      TopUpViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
