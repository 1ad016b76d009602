/*
 * Writes the mViewModelFactory field of an OffersFragment. injectMembers reads one value from the
 * stored provider and hands it to the static injectMViewModelFactory, which assigns the field
 * directly. That field must therefore be reachable from this package.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersFragment_MembersInjector implements MembersInjector<OffersFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public OffersFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OffersFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new OffersFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OffersFragment instance) {
    // Each call asks the provider again. Repeated injection replaces the field with the latest
    // result.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OffersFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    // Plain assignment with no checks, so whatever was there before is overwritten.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
