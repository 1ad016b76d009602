/*
 * Supplies the modem-info fragment with its view-model factory. create wraps the given Provider in
 * a new injector. injectMembers asks the provider for a factory and routes it through the static
 * setter, which assigns the fragment field directly.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoModemInfoFragment. The field must be non-private for the direct
 * assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoModemInfoFragmentMembersInjector implements MembersInjector<CyviVoModemInfoFragment> {
  /**
   * Only read in injectMembers; the static setter never touches it.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoModemInfoFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoModemInfoFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoModemInfoFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoModemInfoFragment instance) {
    // The factory is fetched fresh from the provider for this call, then written; an exception
    // from get leaves the field unchanged.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Usable without an injector instance, for callers that resolve the factory themselves.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoModemInfoFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoModemInfoFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
