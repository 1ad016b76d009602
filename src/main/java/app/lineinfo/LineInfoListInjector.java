/*
 * Dagger MembersInjector for LineInfoListFragment. create or the constructor stores a Provider of
 * view-model factories. Each injectMembers call takes one factory from it and assigns it directly
 * to the fragment's viewModelFactory field. The static method can fill that field without a
 * provider.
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
public final class LineInfoListInjector implements MembersInjector<LineInfoListFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public LineInfoListInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoListFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new LineInfoListInjector(viewModelFactoryProvider);
  }

  /**
   * Plain field assignment, so the field must be reachable from this package.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.LineInfoListFragment.mViewModelFactory")
  public static void injectViewModelFactory(LineInfoListFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Takes a single provider value per call and fills nothing else on the instance.
   */
  @Override
  public void injectMembers(LineInfoListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
