/*
 * Writes the mViewModelFactory field of an AutorefillOfferDetailFragment. injectMembers reads one
 * value from the stored provider and passes it to the static injectMViewModelFactory, which
 * assigns the field directly. That field must therefore be reachable from this package.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class AutorefillOfferDetailFragment_MembersInjector implements MembersInjector<AutorefillOfferDetailFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public AutorefillOfferDetailFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AutorefillOfferDetailFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new AutorefillOfferDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AutorefillOfferDetailFragment instance) {
    // Each call asks the provider again. A second injection of the same fragment overwrites the
    // field with the new result.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AutorefillOfferDetailFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    // Plain assignment with no checks, so any earlier value on the instance is replaced.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
