/*
 * Dagger members injector that sets LineInfoDetailFragment's public viewModelFactory field from a
 * provider. Each injectMembers call asks the provider for a value, so whether the factory is
 * shared depends on the provider's scope.
 */
package app.lineinfo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LineInfoDetailFragmentMembersInjector implements MembersInjector<LineInfoDetailFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public LineInfoDetailFragmentMembersInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoDetailFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new LineInfoDetailFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoDetailFragment instance) {
    // Must run before the fragment's onAttachInit, which builds the view model from this factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.LineInfoDetailFragment.mViewModelFactory")
  public static void injectViewModelFactory(LineInfoDetailFragment instance,
      CyviVoViewModelFactoryImpl mViewModelFactory) {
    // Writes the field directly, so the field must stay non-private.
    instance.viewModelFactory = mViewModelFactory;
  }
}
