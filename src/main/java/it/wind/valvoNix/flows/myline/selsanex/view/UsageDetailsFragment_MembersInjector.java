/*
 * Dagger members injector for UsageDetailsFragment: create wraps a provider of
 * MovementsViewModelFactory, and injectMembers pulls one factory from it and writes it into the
 * fragment's public field.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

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
    // A fresh get() on each injection, so what each fragment receives depends on how the provider
    // is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UsageDetailsFragment instance,
      MovementsViewModelFactory viewModelFactory) {
    // Plain field assignment, which is why the fragment's field must be non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
