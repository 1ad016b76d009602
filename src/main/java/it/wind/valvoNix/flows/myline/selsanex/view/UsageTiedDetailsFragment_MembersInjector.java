/*
 * Injects the viewModelFactory field of UsageTiedDetailsFragment. injectMembers takes a factory
 * from the Provider on each call, and injectViewModelFactory assigns it to the public field, which
 * therefore must not be private or final.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsageTiedDetailsFragment_MembersInjector implements MembersInjector<UsageTiedDetailsFragment> {
  private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

  public UsageTiedDetailsFragment_MembersInjector(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UsageTiedDetailsFragment> create(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    return new UsageTiedDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsageTiedDetailsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, it assigns the field without an injector instance; injectMembers calls it with
   * the factory from the Provider.
   */
  public static void injectViewModelFactory(UsageTiedDetailsFragment instance,
      MovementsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
