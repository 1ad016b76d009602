/*
 * Fills the view-model factory of the network-optimize fragment. The constructor and create keep a
 * Provider. injectMembers obtains a factory from it on each call and passes it to the static
 * injectMViewModelFactory, which writes it into the fragment's field.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoWiFiManagementNetworkOptimizeFragment. The field must be
 * non-private for the direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoWiFiManagementNetworkOptimizeFragmentMembersInjector implements MembersInjector<CyviVoWiFiManagementNetworkOptimizeFragment> {
  /**
   * The injector's only state; read once per injectMembers call and never replaced.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementNetworkOptimizeFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementNetworkOptimizeFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementNetworkOptimizeFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementNetworkOptimizeFragment instance) {
    // The factory is resolved at injection time, so the provider's current value, not one from
    // construction, reaches the fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly; with a null fragment the assignment throws NullPointerException
   * before anything is stored.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementNetworkOptimizeFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWiFiManagementNetworkOptimizeFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
