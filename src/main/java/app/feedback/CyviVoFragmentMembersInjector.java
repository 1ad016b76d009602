/*
 * Sets a fragment's view model factory from a Provider: injectMembers asks the provider for one
 * NbaViewModelFactory on each call and passes it to the static injectViewModelFactory, which only
 * assigns the field.
 */
package app.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the injected viewModelFactory field of CyviVoFragment from the provider. The field must
 * stay accessible from this package for the assignment to compile.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoFragmentMembersInjector implements MembersInjector<CyviVoFragment> {
  /**
   * Kept for the injector's lifetime. get is called again on every injectMembers call, so whether
   * fragments share one factory depends on the provider's own scoping.
   */
  public final Provider<NbaViewModelFactory> viewModelFactoryProvider;

  public CyviVoFragmentMembersInjector(Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoFragment> create(
      Provider<NbaViewModelFactory> viewModelFactoryProvider) {
    return new CyviVoFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.dashboard.dashboardflow.view.CyviVoFragment.mViewModelFactory")
  public static void injectViewModelFactory(
      CyviVoFragment instance, NbaViewModelFactory mViewModelFactory) {
    // A plain field write with no null check, so a null factory is stored as is.
    instance.viewModelFactory = mViewModelFactory;
  }
}
