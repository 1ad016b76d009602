/*
 * Dagger MembersInjector for BillAddressDialogFragment: each injectMembers call pulls a
 * LandingViewModelFactory from the held provider and assigns it to the fragment's
 * mViewModelFactory field.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AddressDialogFragmentMembersInjector implements MembersInjector<BillAddressDialogFragment> {
  /**
   * Kept unresolved until injection time, so no factory is fetched when this injector is built.
   */
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AddressDialogFragmentMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BillAddressDialogFragment> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new AddressDialogFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillAddressDialogFragment instance) {
    // One provider lookup per injected fragment; injecting the same fragment twice overwrites the
    // field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AddressDialogFragment.mViewModelFactory")
  public static void injectViewModelFactory(BillAddressDialogFragment instance,
      LandingViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}
