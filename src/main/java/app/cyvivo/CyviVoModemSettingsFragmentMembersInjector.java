/*
 * Gives the modem-settings fragment its NbaViewModelFactory. A stored Provider is resolved on each
 * injectMembers call. The result goes through the static injectMViewModelFactory, which sets the
 * fragment's field and returns nothing.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoModemSettingsFragment. The field must be non-private for the
 * direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoModemSettingsFragmentMembersInjector implements MembersInjector<CyviVoModemSettingsFragment> {
  /**
   * Provider fixed at construction; injectMembers is the only reader.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoModemSettingsFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoModemSettingsFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoModemSettingsFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoModemSettingsFragment instance) {
    // Every call pulls a factory anew from the provider, so injecting twice means two get calls.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Plain assignment with no validation; a null factory is stored as is, and a null fragment
   * throws NullPointerException.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoModemSettingsFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoModemSettingsFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
