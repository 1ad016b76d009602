/*
 * Writes an OffersViewModelFactory into the field of a BaseContentTiedFragment after construction.
 * The injector stores the Provider it is built with, and injectMembers takes a factory from it and
 * calls the static helper. Other code that already holds a factory can call that helper directly.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class BaseContentTiedFragment_MembersInjector implements MembersInjector<BaseContentTiedFragment> {
  private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

  public BaseContentTiedFragment_MembersInjector(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BaseContentTiedFragment> create(
      Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
    return new BaseContentTiedFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseContentTiedFragment instance) {
    // A fresh get on the provider for each injected instance.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BaseContentTiedFragment instance,
      OffersViewModelFactory mViewModelFactory) {
    // The factory is assigned straight to the field, which therefore must not be private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
