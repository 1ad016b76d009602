/*
 * Dagger MembersInjector for AddAccountFragment that copies one LandingViewModelFactory from its
 * provider into the fragment's viewModelFactory field whenever injectMembers is called.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AddContoFragmentMembersInjector implements MembersInjector<AddAccountFragment> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AddContoFragmentMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the instance typed as
   * MembersInjector.
   */
  public static MembersInjector<AddAccountFragment> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new AddContoFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddAccountFragment instance) {
    // The provider is resolved first and the field is written afterwards, once per call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field with no checks, so a null factory is stored as it is.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AddContoFragment.mViewModelFactory")
  public static void injectViewModelFactory(AddAccountFragment instance,
      LandingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
