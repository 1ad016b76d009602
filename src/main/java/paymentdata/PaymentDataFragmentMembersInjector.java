/*
 * Dagger members injector for PaymentDataFragment. It holds a provider of TopUpViewModelFactory,
 * and injectMembers takes an instance from that provider and writes it into the fragment's public
 * viewModelFactory field. The constructor and create only wrap the provider, and
 * injectViewModelFactory sets the field directly on a given instance.
 */
package paymentdata;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.viewmodel3.TopUpViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class PaymentDataFragmentMembersInjector implements MembersInjector<PaymentDataFragment> {
  public final Provider<TopUpViewModelFactory> viewModelFactoryProvider;

  public PaymentDataFragmentMembersInjector(Provider<TopUpViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentDataFragment> create(
      Provider<TopUpViewModelFactory> viewModelFactoryProvider) {
    return new PaymentDataFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentDataFragment instance) {
    // get is called once per injection, so the provider's own scoping decides whether separate
    // fragments share one factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.profile.velbelor.view.PaymentDataFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentDataFragment instance,
      TopUpViewModelFactory viewModelFactory) {
    // Assigned directly, so the field must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
