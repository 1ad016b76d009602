/*
 * Keeps one provider and, on each injectMembers call, passes its factory to the static
 * injectViewModelFactory. That method writes the factory into the ChannelPaymentFragment's
 * mViewModelFactory and can also be called on its own.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

/**
 * Sets the single LandingViewModelFactory on a ChannelPaymentFragment, reading the provider once
 * per call.
 */
@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class PaymentChannelFragment_MembersInjector implements MembersInjector<ChannelPaymentFragment> {
  /**
   * Final and set once in the constructor; a new get() result is taken at each injection.
   */
  public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public PaymentChannelFragment_MembersInjector(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChannelPaymentFragment> create(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentChannelFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentChannelFragment.mViewModelFactory")
  public static void injectViewModelFactory(ChannelPaymentFragment instance,
      LandingViewModelFactory mViewModelFactory) {
    // A direct field write with no check, so a null from the provider is stored unchanged.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(ChannelPaymentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
