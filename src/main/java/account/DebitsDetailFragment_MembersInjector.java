/*
 * Fills the two view-model factory fields of a DebitsDetailFragment from two stored providers,
 * calling get on each once per injectMembers call. The dashboard factory goes through the shared
 * setter first. The landing factory goes second; it is the one DebitsDetailFragment.onAttachInit
 * uses to build its AccountViewModel.
 */
package account;

import app.dashboard.DashboardViewModelFactory;
import app.landing.viewmodel.LandingViewModelFactory;
import app.main.injection.DownloadAppFragmentInjector;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets both factories on a DebitsDetailFragment: the dashboard one through
 * DownloadAppFragmentInjector and the account one directly on its field.
 */
@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class DebitsDetailFragment_MembersInjector implements MembersInjector<DebitsDetailFragment> {
  /**
   * Its factory is passed on to DownloadAppFragmentInjector and never kept here.
   */
  public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

  public final Provider<LandingViewModelFactory> accountViewModelFactoryProvider;

  /**
   * Only stores the providers; no factory is obtained until injectMembers runs.
   */
  public DebitsDetailFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider, Provider<LandingViewModelFactory> mAccountViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
    this.accountViewModelFactoryProvider = mAccountViewModelFactoryProvider;
  }

  public static MembersInjector<DebitsDetailFragment> create(
      Provider<DashboardViewModelFactory> mViewModelFactoryProvider,
      Provider<LandingViewModelFactory> mAccountViewModelFactoryProvider) {
    return new DebitsDetailFragment_MembersInjector(mViewModelFactoryProvider, mAccountViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DebitsDetailFragment instance) {
    // get is called on every injection, so whether factories are shared depends on each provider's
    // scope.
    DownloadAppFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountViewModelFactory(instance, accountViewModelFactoryProvider.get());
  }

  /**
   * Static and usable without an injector; it writes mAccountViewModelFactory directly, so a null
   * is stored unchanged and onAttachInit would receive it.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.DebitsDetailFragment.mAccountViewModelFactory")
  public static void injectAccountViewModelFactory(DebitsDetailFragment instance,
      LandingViewModelFactory mAccountViewModelFactory) {
    instance.mAccountViewModelFactory = mAccountViewModelFactory;
  }
}
