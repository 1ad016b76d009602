package app.lineinfo;

import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

/**
 * Unlike the other line info injectors, this one uses setViewModelFactory instead of assigning a
 * field, and carries no field signature annotation.
 */
@e_2
@r_2
public final class FlowFragmentInjector implements g_2<LineInfoVasFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public FlowFragmentInjector(Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<LineInfoVasFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new FlowFragmentInjector(viewModelFactoryProvider);
  }

  public static void injectViewModel(LineInfoVasFragment instance,
      CyviVoViewModelFactoryImpl viewModelFactory) {
    instance.setViewModelFactory(viewModelFactory);
  }

  @Override
  public void injectMembers(LineInfoVasFragment instance) {
    // get() is called on every injection.
    injectViewModel(instance, viewModelFactoryProvider.get());
  }
}
