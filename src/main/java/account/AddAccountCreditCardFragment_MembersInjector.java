/*
 * Keeps one provider and, on each injectMembers call, pulls a factory from it and passes it to the
 * static injectViewModelFactory. That method writes the factory into the fragment's
 * mViewModelFactory and can also be called on its own.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;

/**
 * Sets the single LandingViewModelFactory on an AddCreditCardFragment, reading the provider
 * once per call.
 */
@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AddAccountCreditCardFragment_MembersInjector implements MembersInjector<AddCreditCardFragment> {
  /**
   * Final and set once in the constructor; each injection takes a new get() result from it.
   */
  public final Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AddAccountCreditCardFragment_MembersInjector(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AddCreditCardFragment> create(
      Provider<LandingViewModelFactory> mViewModelFactoryProvider) {
    return new AddAccountCreditCardFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Writes the field directly with no check, so a null returned by the provider is stored
   * unchanged.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AddCreditCardFragment.mViewModelFactory")
  public static void injectViewModelFactory(AddCreditCardFragment instance,
      LandingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AddCreditCardFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
