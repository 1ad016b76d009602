/*
 * Dagger MembersInjector that gives a LineInfoVasFragment its view-model factory. It keeps a
 * Provider and pulls one factory from it for each injectMembers call. The value goes in through
 * the fragment's setter rather than a field write.
 */
package app.lineinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FlowFragmentInjector implements MembersInjector<LineInfoVasFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public FlowFragmentInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoVasFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new FlowFragmentInjector(viewModelFactoryProvider);
  }

  /**
   * Goes through setViewModelFactory, so any logic in that setter runs when the factory is
   * injected.
   */
  public static void injectViewModel(LineInfoVasFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    instance.setViewModelFactory(viewModelFactory);
  }

  @Override
  public void injectMembers(LineInfoVasFragment instance) {
    injectViewModel(instance, viewModelFactoryProvider.get());
  }
}
