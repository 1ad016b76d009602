/*
 * Dagger MembersInjector that gives an EsimFragment its view-model factory. It keeps a Provider
 * from the constructor or create, and each injectMembers call takes one value from it. It then
 * writes that value straight into the fragment's viewModelFactory field. The static
 * injectViewModelFactory does that same write with a factory the caller supplies.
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
public final class ESimFragmentInjector implements MembersInjector<EsimFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public ESimFragmentInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EsimFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new ESimFragmentInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.ESimFragment.mViewModelFactory")
  public static void injectViewModelFactory(EsimFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Calls get on the provider once per call, so the instance's scope decides whether fragments
   * share one factory.
   */
  @Override
  public void injectMembers(EsimFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
