/*
 * Provides the network-name edit fragment with its NbaViewModelFactory. A Provider passed to the
 * constructor or to create is stored. Each injectMembers call resolves it and passes the factory
 * to the static setter, the single place the field is written.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoWiFiManagementEditNetworkNameFragment. The field must be
 * non-private for the direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoWiFiManagementEditNetworkNameFragmentMembersInjector implements MembersInjector<CyviVoWiFiManagementEditNetworkNameFragment> {
  /**
   * Final and set once; every injection of this fragment type through this injector draws from it.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementEditNetworkNameFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementEditNetworkNameFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementEditNetworkNameFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementEditNetworkNameFragment instance) {
    // One provider lookup per call; the value goes straight into the fragment with no caching in
    // the injector.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Callable on its own when the factory is already at hand; it neither reads nor needs the
   * provider field.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkNameFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWiFiManagementEditNetworkNameFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
