/*
 * Fills two fields of SiaWebViewNewCreditCardFragment. The base SiaWebViewFragment field gets a
 * MainViewModelFactory through the base injector, and this class's own mViewModelFactory gets a
 * TopUpViewModelFactory. injectMembers takes one value from each provider on every call, base
 * field first.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewNewCreditCardFragment_MembersInjector implements MembersInjector<SiaWebViewNewCreditCardFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider2;

  public SiaWebViewNewCreditCardFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider2) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mViewModelFactoryProvider2 = mViewModelFactoryProvider2;
  }

  public static MembersInjector<SiaWebViewNewCreditCardFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider2) {
    return new SiaWebViewNewCreditCardFragment_MembersInjector(mViewModelFactoryProvider, mViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(SiaWebViewNewCreditCardFragment instance) {
    // Delegates to the base class's static setter, which writes the base class's field of the same
    // name.
    SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    // Writes the subclass field declared in the fragment, which has the same name as the base
    // field but is a separate field.
    injectMViewModelFactory(instance, mViewModelFactoryProvider2.get());
  }

  public static void injectMViewModelFactory(SiaWebViewNewCreditCardFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    // A plain field write with no null check; the fragment's bindViewModel later reads this value.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
