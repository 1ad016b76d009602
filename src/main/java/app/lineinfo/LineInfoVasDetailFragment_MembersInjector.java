/*
 * Sets the viewModelFactory field of a LineInfoVasDetailFragment from a CyviVoViewModelFactoryImpl
 * provider. create wraps the provider, and each injectMembers call takes a value from it and
 * passes it to injectViewModelFactory.
 */
package app.lineinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

/**
 * Injection for {@link LineInfoVasDetailFragment}.
 */
@DaggerGenerated
@QualifierMetadata
public final class LineInfoVasDetailFragment_MembersInjector implements MembersInjector<LineInfoVasDetailFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public LineInfoVasDetailFragment_MembersInjector(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static MembersInjector<LineInfoVasDetailFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new LineInfoVasDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoVasDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.LineInfoVasDetailFragment.mViewModelFactory")
  public static void injectViewModelFactory(LineInfoVasDetailFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    // Assigns the field directly, so viewModelFactory must stay reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
