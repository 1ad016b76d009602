package app.lineinfo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

/**
 * Members injector that sets the list fragment's view model factory field from the provider it was
 * given.
 */
@e_2
@r_2
public final class LineInfoListInjector implements g_2<LineInfoListFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public LineInfoListInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<LineInfoListFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new LineInfoListInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.LineInfoListFragment.mViewModelFactory")
  public static void injectViewModelFactory(LineInfoListFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(LineInfoListFragment instance) {
    // get() is called on every injection, so each fragment receives whatever the provider returns
    // at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
