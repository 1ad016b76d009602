/*
 * Sets the view-model factory field on an OfferLandLineWebView that already exists. The injector
 * keeps a Provider given through create or the constructor, and each injectMembers call takes a
 * factory from it and writes that factory into the instance through the static helper.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.offerlandline;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferLandLineWebView_MembersInjector implements MembersInjector<OfferLandLineWebView> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public OfferLandLineWebView_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OfferLandLineWebView> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new OfferLandLineWebView_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfferLandLineWebView instance) {
    // The provider is asked once per injection.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OfferLandLineWebView instance,
      OffersViewModelFactory mViewModelFactory) {
    // The field is written directly, so it must stay visible from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
