/*
 * Fills both view-model factories of SiaWebViewBillsPayFragment from injected providers. It first
 * sets the parent web view fragment's MainViewModelFactory through the parent's injector, then
 * this fragment's own MovementsViewModelFactory, calling get() on each provider once per
 * injection.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewBillsPayFragment_MembersInjector implements MembersInjector<SiaWebViewBillsPayFragment> {
  private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private final Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider;

  public SiaWebViewBillsPayFragment_MembersInjector(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider) {
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.movementsViewModelFactoryProvider = movementsViewModelFactoryProvider;
  }

  public static MembersInjector<SiaWebViewBillsPayFragment> create(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<MovementsViewModelFactory> movementsViewModelFactoryProvider) {
    return new SiaWebViewBillsPayFragment_MembersInjector(mainViewModelFactoryProvider, movementsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SiaWebViewBillsPayFragment instance) {
    // Parent members are injected before the subclass's own field, so both factories are in place
    // by the time injectMembers returns.
    SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectMViewModelFactory(instance, movementsViewModelFactoryProvider.get());
  }

  /**
   * Static so that other injectors can reuse the assignment without an instance, as injectMembers
   * here reuses the parent's static method. It writes the public field directly, so the field
   * cannot be private.
   */
  public static void injectMViewModelFactory(SiaWebViewBillsPayFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
