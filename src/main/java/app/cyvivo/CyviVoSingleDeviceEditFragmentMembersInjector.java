/*
 * Injects the view-model factory into the single-device edit fragment. create and the constructor
 * both just store a Provider. injectMembers resolves that provider and delegates to the static
 * setter, which assigns the fragment's mViewModelFactory field.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoSingleDeviceEditFragment. The field must be non-private for the
 * direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoSingleDeviceEditFragmentMembersInjector implements MembersInjector<CyviVoSingleDeviceEditFragment> {
  /**
   * Supplies the factory lazily; nothing is fetched until a fragment is injected.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoSingleDeviceEditFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoSingleDeviceEditFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoSingleDeviceEditFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoSingleDeviceEditFragment instance) {
    // If provider.get throws, the fragment is left untouched and the exception reaches the caller.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static entry point for setting the field with an already obtained factory, bypassing the
   * provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoSingleDeviceEditFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
