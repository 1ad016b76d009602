package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import e4.g_2;

import app.landing.viewmodel.LandingViewModelFactory;

@e_2
@dagger.internal.r_2
public final class PaymentMethodsListFragmentMembersInjector implements g_2<PaymentMethodsFragment> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public PaymentMethodsListFragmentMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<PaymentMethodsFragment> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new PaymentMethodsListFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsFragment instance) {
    // Every injection pulls the factory from the provider once and writes it into the fragment's
    // public field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's viewModelFactory must stay public and assignable.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.PaymentMethodsListFragment.mViewModelFactory")
  public static void injectViewModelFactory(PaymentMethodsFragment instance,
      LandingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
