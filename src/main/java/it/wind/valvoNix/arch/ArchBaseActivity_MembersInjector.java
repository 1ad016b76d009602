/*
 * Sets the root coordinator field on an ArchBaseActivity: injectMembers pulls a value from the
 * provider on each call and hands it to the static injectMRootCoordinator, which writes the field
 * directly.
 */
package it.wind.valvoNix.arch;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

public final class ArchBaseActivity_MembersInjector implements MembersInjector<ArchBaseActivity> {
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  public ArchBaseActivity_MembersInjector(Provider<RootCoordinator> mRootCoordinatorProvider) {
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
  }

  public static MembersInjector<ArchBaseActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider) {
    return new ArchBaseActivity_MembersInjector(mRootCoordinatorProvider);
  }

  /**
   * Can also be called on its own to set the field without going through a provider.
   */
  public static void injectMRootCoordinator(ArchBaseActivity instance,
      RootCoordinator mRootCoordinator) {
    instance.mRootCoordinator = mRootCoordinator;
  }

  @Override
  public void injectMembers(ArchBaseActivity instance) {
    // The provider is queried once per injection, so each activity gets whatever the binding
    // supplies at that moment.
    injectMRootCoordinator(instance, mRootCoordinatorProvider.get());
  }
}
