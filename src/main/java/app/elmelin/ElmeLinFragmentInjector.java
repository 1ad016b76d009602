/*
 * Dagger members injector that fills a SiaWebViewElmeLinFragment on each injectMembers call. It
 * calls get() on both providers at every injection, so each fragment receives whatever the
 * providers return at that moment. The dashboard factory is handed to a setter in
 * SiaWebViewFragmentInjector, while the top-up factory is assigned through this class's own static
 * method. create is the factory entry point that Dagger code uses instead of the constructor.
 */
package app.elmelin;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.dashboard.DashboardViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;
import app.viewmodel.factory.MultiViewModelFactory;

import dagger.MembersInjector;

import it.wind.dalvara.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment;

import javax.inject.Provider;

/**
 * Fills the two view-model factory fields of SiaWebViewElmeLinFragment from the providers passed
 * to the constructor.
 */
@DaggerGenerated
@QualifierMetadata
public final class ElmeLinFragmentInjector implements MembersInjector<SiaWebViewElmeLinFragment> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public final Provider<MultiViewModelFactory> topUpViewModelFactoryProvider;

  public ElmeLinFragmentInjector(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<MultiViewModelFactory> topUpViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.topUpViewModelFactoryProvider = topUpViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SiaWebViewElmeLinFragment instance) {
    // The dashboard factory is set through SiaWebViewFragmentInjector's static setter rather than
    // by assigning a field here.
    SiaWebViewFragmentInjector.setVMFactory(instance, viewModelFactoryProvider.get());
    injectTopUpViewModelFactory(instance, topUpViewModelFactoryProvider.get());
  }

  public static MembersInjector<SiaWebViewElmeLinFragment> create(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<MultiViewModelFactory> topUpViewModelFactoryProvider) {
    return new ElmeLinFragmentInjector(viewModelFactoryProvider, topUpViewModelFactoryProvider);
  }

  /**
   * Static so other generated code can set the field without an injector instance; the annotation
   * records the exact target field.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment.mTopUpViewModelFactory")
  public static void injectTopUpViewModelFactory(SiaWebViewElmeLinFragment instance,
      MultiViewModelFactory topUpViewModelFactory) {
    instance.mTopUpViewModelFactory = topUpViewModelFactory;
  }
}
