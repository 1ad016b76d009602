/*
 * Dagger members injector that sets the view-model factory field on OffersShortDetailFragment.
 * injectMembers takes a value from the provider on every call and hands it to the static
 * injectMViewModelFactory, which assigns the field directly. That direct assignment is why the
 * field cannot be private.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersShortDetailFragment_MembersInjector implements MembersInjector<OffersShortDetailFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public OffersShortDetailFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OffersShortDetailFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new OffersShortDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OffersShortDetailFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OffersShortDetailFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
