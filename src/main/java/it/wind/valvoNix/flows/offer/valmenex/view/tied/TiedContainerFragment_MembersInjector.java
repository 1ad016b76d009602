/*
 * Assigns the view-model factory field of a TiedContainerFragment once the fragment exists. A
 * Provider of OffersViewModelFactory is kept from create or the constructor, and each
 * injectMembers call takes a factory from it and hands it to the static helper, which writes it
 * into the fragment.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class TiedContainerFragment_MembersInjector implements MembersInjector<TiedContainerFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public TiedContainerFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TiedContainerFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new TiedContainerFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TiedContainerFragment instance) {
    // The provider is read on every injection, so whether two fragments share a factory depends on
    // how it is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TiedContainerFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    // A plain field write, so the fragment's field must be reachable from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
