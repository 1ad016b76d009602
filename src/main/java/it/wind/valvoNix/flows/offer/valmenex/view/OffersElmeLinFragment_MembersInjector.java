/*
 * Dagger members injector for OffersElmeLinFragment. It fills the fragment's public
 * offersViewModelFactory field from a Provider each time injectMembers runs.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersElmeLinFragment_MembersInjector implements MembersInjector<OffersElmeLinFragment> {
  /**
   * Queried on every injection, so each call may receive whatever instance the provider returns.
   */
  private final Provider<OffersViewModelFactory> offersViewModelFactoryProvider;

  public OffersElmeLinFragment_MembersInjector(Provider<OffersViewModelFactory> offersViewModelFactoryProvider) {
    this.offersViewModelFactoryProvider = offersViewModelFactoryProvider;
  }

  public static MembersInjector<OffersElmeLinFragment> create(Provider<OffersViewModelFactory> offersViewModelFactoryProvider) {
    return new OffersElmeLinFragment_MembersInjector(offersViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OffersElmeLinFragment instance) {
    // The factory is fetched from the provider at injection time, not when this injector is
    // constructed.
    injectOffersViewModelFactory(instance, offersViewModelFactoryProvider.get());
  }

  public static void injectOffersViewModelFactory(OffersElmeLinFragment instance,
      OffersViewModelFactory offersViewModelFactory) {
    // Plain field assignment, which is why the fragment's field must be non-private.
    instance.offersViewModelFactory = offersViewModelFactory;
  }
}
