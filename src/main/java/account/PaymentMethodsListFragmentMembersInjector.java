/*
 * Dagger MembersInjector for PaymentMethodsListFragment that sets its viewModelFactory field to a
 * LandingViewModelFactory taken from the stored provider; create and the constructor both just
 * wrap that provider.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class PaymentMethodsListFragmentMembersInjector implements MembersInjector<PaymentMethodsListFragment> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodsListFragmentMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodsListFragment> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodsListFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsListFragment instance) {
    // Hands off to the static setter, so the provider path and a direct call assign the field the
    // same way.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentMethodsListFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentMethodsListFragment instance,
      LandingViewModelFactory viewModelFactory) {
    // Overwrites any value the field already held.
    instance.viewModelFactory = viewModelFactory;
  }
}
