/*
 * Sets the single-device fragment's view-model factory. The injector keeps one Provider. On each
 * injectMembers call it fetches a factory and forwards it with the fragment to the static method,
 * which writes the field.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoSingleDeviceFragment. The field must be non-private for the
 * direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoSingleDeviceFragmentMembersInjector implements MembersInjector<CyviVoSingleDeviceFragment> {
  /**
   * The sole source of factories for this injector, consulted per injection.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoSingleDeviceFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoSingleDeviceFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoSingleDeviceFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoSingleDeviceFragment instance) {
    // The provider is queried before the fragment is dereferenced, so a null fragment still
    // triggers one get call.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Replaces any earlier factory in the field; repeated calls leave only the last value.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoSingleDeviceFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
