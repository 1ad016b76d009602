/*
 * Writes the mViewModelFactory field of a BaseOfferDetailFragment. injectMembers takes one value
 * from the stored provider per call and hands it to the static setter, which assigns the field
 * directly. That field must therefore be reachable from this package.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class BaseOfferDetailFragment_MembersInjector implements MembersInjector<BaseOfferDetailFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public BaseOfferDetailFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BaseOfferDetailFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new BaseOfferDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseOfferDetailFragment instance) {
    // The provider is asked on every call. Injecting the same fragment twice replaces the earlier
    // factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * OffersDetailOrphanFragment_MembersInjector also calls this setter with its own fragment.
   * Changes here affect both injection paths.
   */
  public static void injectMViewModelFactory(BaseOfferDetailFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
