/*
 * Dagger members injector for SiaWebViewElmeLinFragment. It holds one provider per factory type,
 * and injectMembers calls get() on each and writes the results into the fragment: first the parent
 * SiaWebViewFragment's MainViewModelFactory through that class's own injector, then the subclass's
 * TopUpViewModelFactory. create and the constructor only store the providers, so nothing is
 * resolved until injectMembers runs.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewElmeLinFragment_MembersInjector implements MembersInjector<SiaWebViewElmeLinFragment> {
  private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private final Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider;

  public SiaWebViewElmeLinFragment_MembersInjector(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider) {
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.topUpViewModelFactoryProvider = topUpViewModelFactoryProvider;
  }

  public static MembersInjector<SiaWebViewElmeLinFragment> create(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> topUpViewModelFactoryProvider) {
    return new SiaWebViewElmeLinFragment_MembersInjector(mainViewModelFactoryProvider, topUpViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SiaWebViewElmeLinFragment instance) {
    // The parent's field is filled through its own injector, since the static setter here only
    // reaches the subclass's mViewModelFactory.
    SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectMViewModelFactory(instance, topUpViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SiaWebViewElmeLinFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
