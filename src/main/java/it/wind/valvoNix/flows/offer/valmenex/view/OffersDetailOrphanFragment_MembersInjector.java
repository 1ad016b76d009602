/*
 * Writes the view model factory field of an OffersDetailOrphanFragment. It takes one value from
 * its provider per injectMembers call and passes it to
 * BaseOfferDetailFragment_MembersInjector.injectMViewModelFactory instead of keeping its own
 * setter.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersDetailOrphanFragment_MembersInjector implements MembersInjector<OffersDetailOrphanFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public OffersDetailOrphanFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OffersDetailOrphanFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new OffersDetailOrphanFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OffersDetailOrphanFragment instance) {
    // This call type-checks only because an OffersDetailOrphanFragment can be passed as a
    // BaseOfferDetailFragment. The field written is the one seen through that base type.
    BaseOfferDetailFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
