/*
 * Dagger MembersInjector for QuanedexEmailFragment that injects a HomeViewModelFactory into its
 * viewModelFactory field.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.home.factories.HomeViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class QuanedexDialogFragmentMembersInjector implements MembersInjector<QuanedexEmailFragment> {
  public final javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider;

  public QuanedexDialogFragmentMembersInjector(
      javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuanedexEmailFragment> create(
      javax.inject.Provider<HomeViewModelFactory> viewModelFactoryProvider) {
    return new QuanedexDialogFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuanedexEmailFragment instance) {
    // The provider is asked for a factory on every injectMembers call, and that value goes to the
    // static setter.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static entry point that lets a caller supply the factory directly instead of going through the
   * provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.QuanedexDialogFragment.mViewModelFactory")
  public static void injectViewModelFactory(QuanedexEmailFragment instance,
      HomeViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
