/*
 * Fills in the view-model factory field of a SecondSimWebView after construction. The Provider
 * passed to create or the constructor is stored, and injectMembers takes one factory from it and
 * assigns it through the static helper, which can also be called directly with a factory already
 * in hand.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.secondsim;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class SecondSimWebView_MembersInjector implements MembersInjector<SecondSimWebView> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public SecondSimWebView_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SecondSimWebView> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new SecondSimWebView_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SecondSimWebView instance) {
    // Each call asks the provider again rather than reusing an earlier value.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SecondSimWebView instance,
      OffersViewModelFactory mViewModelFactory) {
    // This is a direct field write, so the target field cannot be private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
