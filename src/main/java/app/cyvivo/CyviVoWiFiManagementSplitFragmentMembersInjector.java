/*
 * Hands the split fragment its NbaViewModelFactory. A Provider is kept from construction.
 * injectMembers asks it for a factory and calls the static setter, which assigns that factory to
 * the fragment's mViewModelFactory.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoWiFiManagementSplitFragment. The field must be non-private so
 * this class can assign it directly.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoWiFiManagementSplitFragmentMembersInjector implements MembersInjector<CyviVoWiFiManagementSplitFragment> {
  /**
   * Held for the injector's lifetime; each injected fragment triggers one get on it.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoWiFiManagementSplitFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWiFiManagementSplitFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoWiFiManagementSplitFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWiFiManagementSplitFragment instance) {
    // Get and assignment happen in that order on the calling thread; nothing here synchronises
    // concurrent injections of one fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static so a factory obtained elsewhere can be set without building an injector.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementSplitFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWiFiManagementSplitFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
