/*
 * Fills SiaWebViewTopUpFragment's two factory fields from Dagger providers. The dashboard factory
 * goes through SiaWebViewFragmentInjector.setVMFactory into the base fragment's field, and the
 * MultiViewModelFactory is assigned directly to viewModelFactory2. Each injectMembers call asks
 * both providers for a value, so whether the factories are shared depends on the providers'
 * scoping.
 */
package app.topup;

import app.dashboard.DashboardViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;
import app.viewmodel.factory.MultiViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SiaWebViewTopUpFragment_MembersInjector implements
    MembersInjector<SiaWebViewTopUpFragment> {
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public final Provider<MultiViewModelFactory> topUpViewModelFactoryProvider;

  public SiaWebViewTopUpFragment_MembersInjector(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<MultiViewModelFactory> topUpViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.topUpViewModelFactoryProvider = topUpViewModelFactoryProvider;
  }

  /**
   * Static entry point used by the generated component; it does the same as the constructor.
   */
  public static MembersInjector<SiaWebViewTopUpFragment> create(
      Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<MultiViewModelFactory> topUpViewModelFactoryProvider) {
    return new SiaWebViewTopUpFragment_MembersInjector(viewModelFactoryProvider, topUpViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SiaWebViewTopUpFragment instance) {
    // The base factory is set first and the subclass field second, matching field injection order
    // from superclass to subclass.
    SiaWebViewFragmentInjector.setVMFactory(instance, viewModelFactoryProvider.get());
    injectTopUpViewModelFactory(instance, topUpViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment.mTopUpViewModelFactory")
  public static void injectTopUpViewModelFactory(SiaWebViewTopUpFragment instance,
                                                 MultiViewModelFactory mTopUpViewModelFactory) {
    instance.viewModelFactory2 = mTopUpViewModelFactory;
  }
}
