/*
 * Performs field injection for WizardActivity. injectMembers first sets the inherited root
 * coordinator through ArchBaseActivity_MembersInjector, then sets mViewModelFactory, taking each
 * value from its provider at the moment of injection. create just wraps the two providers. The
 * static injectMViewModelFactory assigns the activity's public field directly, which is why that
 * field cannot be private.
 */
package it.wind.valvoNix.flows.settings.wizardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory.WizardViewModelFactory;

import javax.inject.Provider;

public final class WizardActivity_MembersInjector implements MembersInjector<WizardActivity> {
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  private final Provider<WizardViewModelFactory> mViewModelFactoryProvider;

  public WizardActivity_MembersInjector(Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<WizardViewModelFactory> mViewModelFactoryProvider) {
    // The providers are only stored here; no dependency is resolved until injectMembers runs.
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<WizardActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<WizardViewModelFactory> mViewModelFactoryProvider) {
    return new WizardActivity_MembersInjector(mRootCoordinatorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WizardActivity instance) {
    // The base-class field is filled first, then the subclass field.
    ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, mRootCoordinatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(WizardActivity instance,
      WizardViewModelFactory mViewModelFactory) {
    // Overwrites any earlier value, so calling injectMembers again replaces both fields with fresh
    // provider results.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
