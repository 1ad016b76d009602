/*
 * Gives a PaymentProofPostalFragment its LandingViewModelFactory. injectMembers calls get on the
 * single stored provider and passes the result to the static injectViewModelFactory, which assigns
 * mViewModelFactory directly.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class PaymentProofPostalFragment_MembersInjector implements MembersInjector<PaymentProofPostalFragment> {
  /**
   * Final and set once in the constructor; get is called on it at every injection.
   */
  public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public PaymentProofPostalFragment_MembersInjector(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentProofPostalFragment> create(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentProofPostalFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentProofPostalFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentProofPostalFragment instance,
      LandingViewModelFactory mViewModelFactory) {
    // No null check is made, so whatever the provider returned is stored.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(PaymentProofPostalFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
