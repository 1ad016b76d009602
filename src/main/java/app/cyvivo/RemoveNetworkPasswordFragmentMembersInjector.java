/*
 * Injects the view-model factory into the remove-network-password fragment. The constructor or
 * create stores a Provider. injectMembers resolves a factory from it on each call and passes it to
 * the static setter, which performs the single field write on the fragment.
 */
package app.cyvivo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.nba2.NbaViewModelFactory;

import javax.inject.Provider;

/**
 * The class name differs from its target, CyviVoWifiManagementRemoveNetworkPasswordFragment. The
 * target's mViewModelFactory field must be non-private.
 */
@DaggerGenerated
@QualifierMetadata
public final class RemoveNetworkPasswordFragmentMembersInjector implements MembersInjector<CyviVoWifiManagementRemoveNetworkPasswordFragment> {
  /**
   * Final provider read only by injectMembers, one get per injected fragment.
   */
  public final Provider<NbaViewModelFactory> mViewModelFactoryProvider;

  public RemoveNetworkPasswordFragmentMembersInjector(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CyviVoWifiManagementRemoveNetworkPasswordFragment> create(
      Provider<NbaViewModelFactory> mViewModelFactoryProvider) {
    return new RemoveNetworkPasswordFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CyviVoWifiManagementRemoveNetworkPasswordFragment instance) {
    // A provider exception leaves the field untouched; a null fragment throws only at the write,
    // after the provider has already been asked.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Needs only the fragment and a factory, so callers with a resolved factory can use it without
   * this injector.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.cyvivo.myhubdetailsflow.view.CyviVoWifiManagementRemoveNetworkPasswordFragment.mViewModelFactory")
  public static void injectMViewModelFactory(CyviVoWifiManagementRemoveNetworkPasswordFragment instance,
      NbaViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
