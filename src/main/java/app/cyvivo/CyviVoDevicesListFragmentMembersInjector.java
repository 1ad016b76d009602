/*
 * Fills the view-model factory field of the devices-list fragment. A Provider is stored once.
 * injectMembers resolves it on each call and delegates the write to the static setter, so the two
 * injection paths share one assignment.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoDevicesListFragment. The field must be non-private for the
 * direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoDevicesListFragmentMembersInjector implements MembersInjector<CyviVoDevicesListFragment> {
  /**
   * Held for the injector's lifetime and queried lazily, once per injected fragment.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoDevicesListFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoDevicesListFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoDevicesListFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoDevicesListFragment instance) {
    // No null check on the provided value; whatever get returns, null included, lands in the
    // field.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * The annotation records which field this method writes; the body is the only place the field is
   * set here.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesListFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoDevicesListFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
