/*
 * Supplies both view model factories that SiaWebViewElmeLinFragment needs. injectMembers first
 * fills the base fragment's factory with a MainViewModelFactory through
 * SiaWebViewFragment_MembersInjector, then assigns this class's own TopUpViewModelFactory field.
 * Each value is taken from its provider at the moment of injection.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewElmeLinFragment_MembersInjector implements MembersInjector<SiaWebViewElmeLinFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider;

  public SiaWebViewElmeLinFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.topUpViewModelFactoryProvider = topUpViewModelFactoryProvider;
  }

  public static MembersInjector<SiaWebViewElmeLinFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider) {
    return new SiaWebViewElmeLinFragment_MembersInjector(
        mViewModelFactoryProvider, topUpViewModelFactoryProvider);
  }

  /**
   * The base injection runs first. The two factories go into separate fields, since the subclass
   * field's type cannot hold a MainViewModelFactory.
   */
  @Override
  public void injectMembers(SiaWebViewElmeLinFragment instance) {
    SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMViewModelFactory(instance, topUpViewModelFactoryProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It writes the public field directly
   * and overwrites any earlier value.
   */
  public static void injectMViewModelFactory(
      SiaWebViewElmeLinFragment instance, TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
