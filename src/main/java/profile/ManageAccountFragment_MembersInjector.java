/*
 * Dagger member injector that puts a WindViewModelFactory from its provider into
 * ManageAccountFragment's public viewModelFactory field. injectDependencies2 in the fragment
 * reaches it through the menu component.
 */
package profile;

import app.wind.factory.WindViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ManageAccountFragment_MembersInjector implements MembersInjector<ManageAccountFragment> {
  public final Provider<WindViewModelFactory> viewModelFactoryProvider;

  public ManageAccountFragment_MembersInjector(Provider<WindViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManageAccountFragment> create(
      Provider<WindViewModelFactory> viewModelFactoryProvider) {
    return new ManageAccountFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * One provider call per injection; the value must be in place before the fragment's onAttachInit
   * builds its view model.
   */
  @Override
  public void injectMembers(ManageAccountFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly with no check, so a null from the provider would only surface when
   * the fragment builds its view model.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.profile.profileflow.view.ManageAccountFragment.mViewModelFactory")
  public static void injectViewModelFactory(ManageAccountFragment instance,
      WindViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
