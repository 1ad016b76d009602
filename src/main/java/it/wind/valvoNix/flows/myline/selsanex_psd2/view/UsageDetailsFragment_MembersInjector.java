/*
 * Assigns a MovementsViewModelFactory taken from its provider directly to the public
 * viewModelFactory field of UsageDetailsFragment.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsageDetailsFragment_MembersInjector implements MembersInjector<UsageDetailsFragment> {
  private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

  public UsageDetailsFragment_MembersInjector(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UsageDetailsFragment> create(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    return new UsageDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsageDetailsFragment instance) {
    // The provider is queried on every injection, so the instance received follows the provider's
    // scoping.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UsageDetailsFragment instance,
      MovementsViewModelFactory viewModelFactory) {
    // Direct assignment needs the field to be non-private; bindViewModel reads it afterwards to
    // build the ViewModel.
    instance.viewModelFactory = viewModelFactory;
  }
}
