/*
 * Supplies the network-password edit fragment with its NbaViewModelFactory. The injector keeps a
 * Provider from construction. Each injectMembers call takes a factory from it and passes it to the
 * static injectMViewModelFactory, which stores it on the fragment.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * The class name differs from its target, CyviVoWiFiManagementEditNetworkPasswordFragment. The
 * target's mViewModelFactory field must be non-private.
 */
@DaggerGenerated
@QualifierMetadata
public final class WifiPasswordEditFragmentMembersInjector implements MembersInjector<CyviVoWiFiManagementEditNetworkPasswordFragment> {
  /**
   * Set once in the constructor and queried afresh at every injection.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public WifiPasswordEditFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementEditNetworkPasswordFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new WifiPasswordEditFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementEditNetworkPasswordFragment instance) {
    // Injecting the same fragment twice calls get twice and keeps only the second factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Plain assignment with no checks: a null factory is stored, and a null fragment throws
   * NullPointerException.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkPasswordFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWiFiManagementEditNetworkPasswordFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
