/*
 * Sets one dependency on a fragment. The injector keeps the Provider it was built with. Each
 * injectMembers call takes a factory from that provider and passes it to the static setter, which
 * stores it in the fragment's field.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoCustomIconChooserFragment. The field must be non-private for
 * the direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoCustomIconChooserFragmentMembersInjector implements MembersInjector<CyviVoCustomIconChooserFragment> {
  /**
   * Read on every injectMembers call rather than at construction time.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoCustomIconChooserFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoCustomIconChooserFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoCustomIconChooserFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoCustomIconChooserFragment instance) {
    // The provider is asked first and the field is written after; a null instance makes the write
    // throw NullPointerException.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static so code that already holds a factory can set the field with no injector or provider at
   * all.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoCustomIconChooserFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoCustomIconChooserFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
