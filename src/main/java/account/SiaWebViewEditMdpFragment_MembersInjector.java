/*
 * Fills the two view-model factory fields of an EditMdpWebViewFragment from two stored providers,
 * calling get on each once per injectMembers call. The dashboard factory goes through
 * SiaWebViewFragmentInjector.setVMFactory first. The landing factory goes second, through
 * injectAccountViewModelFactory.
 */
package account;

import app.dashboard.DashboardViewModelFactory;
import app.landing.viewmodel.LandingViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets both factories on an EditMdpWebViewFragment: the dashboard one through
 * SiaWebViewFragmentInjector and the account one directly on its field.
 */
@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class SiaWebViewEditMdpFragment_MembersInjector implements MembersInjector<EditMdpWebViewFragment> {
  /**
   * Its factory is passed on to SiaWebViewFragmentInjector and never kept here.
   */
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public final Provider<LandingViewModelFactory> accountViewModelFactoryProvider;

  /**
   * Only stores the providers; no factory is obtained until injectMembers runs.
   */
  public SiaWebViewEditMdpFragment_MembersInjector(
      Provider<DashboardViewModelFactory> mVMFactoryProvider,
      Provider<LandingViewModelFactory> mAccountViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mVMFactoryProvider;
    this.accountViewModelFactoryProvider = mAccountViewModelFactoryProvider;
  }

  public static MembersInjector<EditMdpWebViewFragment> create(
      Provider<DashboardViewModelFactory> mVMFactoryProvider,
      Provider<LandingViewModelFactory> mAccountViewModelFactoryProvider) {
    return new SiaWebViewEditMdpFragment_MembersInjector(mVMFactoryProvider, mAccountViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditMdpWebViewFragment instance) {
    // The dashboard factory is set before the account one, and each provider is asked for a new
    // value on every call.
    SiaWebViewFragmentInjector.setVMFactory(instance, viewModelFactoryProvider.get());
    injectAccountViewModelFactory(instance, accountViewModelFactoryProvider.get());
  }

  /**
   * Static and usable without an injector instance; it writes mAccountViewModelFactory directly,
   * with no null check.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.SiaWebViewEditMdpFragment.mAccountViewModelFactory")
  public static void injectAccountViewModelFactory(EditMdpWebViewFragment instance,
      LandingViewModelFactory mAccountViewModelFactory) {
    instance.mAccountViewModelFactory = mAccountViewModelFactory;
  }
}
