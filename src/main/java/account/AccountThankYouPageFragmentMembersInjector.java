/*
 * Dagger MembersInjector for AccountThankYouPageFragment: it holds a provider of
 * LandingViewModelFactory and, on each injectMembers call, takes one factory from it and writes it
 * into the fragment's viewModelFactory field.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AccountThankYouPageFragmentMembersInjector implements MembersInjector<AccountThankYouPageFragment> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AccountThankYouPageFragmentMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AccountThankYouPageFragment> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new AccountThankYouPageFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountThankYouPageFragment instance) {
    // The provider is asked on every call, so the field gets whatever instance the provider's
    // binding yields at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so that a caller already holding a factory can set the field directly, without going
   * through the provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AccountThankYouPageFragment.mViewModelFactory")
  public static void injectViewModelFactory(AccountThankYouPageFragment instance,
      LandingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
