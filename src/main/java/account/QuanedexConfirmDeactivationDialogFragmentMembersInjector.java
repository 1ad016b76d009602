/*
 * Dagger MembersInjector for QuanedexDeactivationFragment which, unlike the
 * LandingViewModelFactory injectors beside it, supplies a HomeViewModelFactory; each injectMembers
 * call takes one from the provider and stores it in the fragment's mViewModelFactory field.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.home.factories.HomeViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class QuanedexConfirmDeactivationDialogFragmentMembersInjector implements MembersInjector<QuanedexDeactivationFragment> {
  /**
   * Provider of HomeViewModelFactory, resolved only when a fragment is injected.
   */
  public final javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider;

  public QuanedexConfirmDeactivationDialogFragmentMembersInjector(javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuanedexDeactivationFragment> create(
      javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider) {
    return new QuanedexConfirmDeactivationDialogFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuanedexDeactivationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment.mViewModelFactory")
  public static void injectViewModelFactory(QuanedexDeactivationFragment instance,
      HomeViewModelFactory viewModelFactory) {
    // The target field here is mViewModelFactory, so renaming it in the fragment means changing
    // this setter too.
    instance.mViewModelFactory = viewModelFactory;
  }
}
