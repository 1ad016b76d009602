/*
 * Gives TreDebitsAndCreditsFragment its MovementsViewModelFactory from an injected provider. The
 * value is set through the fragment's setMViewModelFactory setter rather than by direct field
 * assignment.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class TreDebitsAndCreditsFragment_MembersInjector implements MembersInjector<TreDebitsAndCreditsFragment> {
  private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

  public TreDebitsAndCreditsFragment_MembersInjector(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TreDebitsAndCreditsFragment> create(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    return new TreDebitsAndCreditsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TreDebitsAndCreditsFragment instance) {
    // The provider is asked again on each injection, so repeated injections follow the provider's
    // own scoping.
    injectSetMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so callers can run the assignment without an injector instance; it depends on the
   * setter being visible in this package.
   */
  public static void injectSetMViewModelFactory(TreDebitsAndCreditsFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.setMViewModelFactory(mViewModelFactory);
  }
}
