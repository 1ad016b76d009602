/*
 * Assigns the WiFi-management fragment its view-model factory. The injector holds a Provider.
 * injectMembers gets a factory from it and hands both fragment and factory to the static setter,
 * which stores the factory on the fragment.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoWiFiManagementFragment. The field must be non-private for the
 * direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoWiFiManagementFragmentMembersInjector implements MembersInjector<CyviVoWiFiManagementFragment> {
  /**
   * Stored at construction and asked for a factory only inside injectMembers.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementFragment instance) {
    // Whatever the provider yields is stored unchecked, so a null result leaves the fragment with
    // a null factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Direct assignment to the fragment field, replacing any value set before.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWiFiManagementFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
