/*
 * Puts an NbaViewModelFactory into a devices fragment. The constructor or create stores a
 * Provider. injectMembers pulls one factory from it and hands it to the static
 * injectMViewModelFactory, which does the plain field write.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoDevicesFragment. The field must be non-private for the direct
 * assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoDevicesFragmentMembersInjector implements MembersInjector<CyviVoDevicesFragment> {
  /**
   * The same provider serves every fragment this injector fills, once per injectMembers call.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoDevicesFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoDevicesFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoDevicesFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoDevicesFragment instance) {
    // Calling this again on the same fragment replaces the field with whatever the provider
    // returns the second time.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Needs no injector state, so it can be called directly with a ready factory.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoDevicesFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
