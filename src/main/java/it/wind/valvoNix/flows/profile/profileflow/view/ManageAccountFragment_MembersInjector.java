/*
 * Fills ManageAccountFragment's public mViewModelFactory field from a Provider. injectMembers asks
 * the provider for a factory on every call and assigns it through the static
 * injectMViewModelFactory. Whether each fragment gets a new factory or a shared one therefore
 * depends on the provider's scope. The static method can also be called directly with a ready
 * factory.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ManageAccountFragment_MembersInjector implements MembersInjector<ManageAccountFragment> {
  private final Provider<ProfileViewModelFactory> mViewModelFactoryProvider;

  public ManageAccountFragment_MembersInjector(Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ManageAccountFragment> create(Provider<ProfileViewModelFactory> mViewModelFactoryProvider) {
    return new ManageAccountFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageAccountFragment instance) {
    // Calls the provider once per injection, so no factory is kept inside the injector.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ManageAccountFragment instance, ProfileViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
