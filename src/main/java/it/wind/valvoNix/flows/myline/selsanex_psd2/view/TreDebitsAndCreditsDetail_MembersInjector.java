/*
 * Supplies TreDebitsAndCreditsDetail with a MovementsViewModelFactory taken from an injected
 * provider, passing it through the target's setMViewModelFactory setter instead of writing a
 * field.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class TreDebitsAndCreditsDetail_MembersInjector implements MembersInjector<TreDebitsAndCreditsDetail> {
  private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

  public TreDebitsAndCreditsDetail_MembersInjector(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TreDebitsAndCreditsDetail> create(
      Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
    return new TreDebitsAndCreditsDetail_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TreDebitsAndCreditsDetail instance) {
    // get() runs on every injectMembers call, so each injection receives whatever instance the
    // provider's scope hands out.
    injectSetMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so it can be called without an injector instance; the setter must stay reachable from
   * this package.
   */
  public static void injectSetMViewModelFactory(TreDebitsAndCreditsDetail instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.setMViewModelFactory(mViewModelFactory);
  }
}
