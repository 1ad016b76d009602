/*
 * Injects the viewModelFactory field of UsageItemDetailsTreFragment. injectMembers takes a factory
 * from the Provider on each call and passes it to injectViewModelFactory, which assigns the public
 * field directly, so that field must stay non-private and non-final.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsageItemDetailsTreFragment_MembersInjector implements MembersInjector<UsageItemDetailsTreFragment> {
  private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

  public UsageItemDetailsTreFragment_MembersInjector(Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UsageItemDetailsTreFragment> create(Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    return new UsageItemDetailsTreFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsageItemDetailsTreFragment instance) {
    // Provider.get runs once per injection; whether the same factory comes back each time depends
    // on how the factory is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UsageItemDetailsTreFragment instance,
      MovementsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
