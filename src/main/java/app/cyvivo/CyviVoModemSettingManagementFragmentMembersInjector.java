/*
 * Writes the view-model factory into the modem setting-management fragment. The injector holds a
 * Provider from construction. injectMembers takes a factory from it and passes it to a static
 * method that performs the single field assignment on the given fragment.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * Writes mViewModelFactory on CyviVoModemSettingManagementFragment. The field must be non-private
 * for the direct assignment below.
 */
@DaggerGenerated
@QualifierMetadata
public final class CyviVoModemSettingManagementFragmentMembersInjector implements MembersInjector<CyviVoModemSettingManagementFragment> {
  /**
   * Kept final, so one injector always draws from the same provider.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public CyviVoModemSettingManagementFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoModemSettingManagementFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new CyviVoModemSettingManagementFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoModemSettingManagementFragment instance) {
    // Order inside this call: provider.get first, then the field write; a null fragment fails only
    // at the write, after get has already run.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Overwrites any value the field already had; there is no check for a previous assignment.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoModemSettingManagementFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoModemSettingManagementFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
