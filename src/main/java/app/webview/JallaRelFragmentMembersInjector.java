package app.webview;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.jallarel.factory.JallaRelViewModelFactory;

@e_2
@r_2
public final class JallaRelFragmentMembersInjector implements g_2<JallaRelFragment> {
  /**
   * Queried on every injectMembers call, so each injection receives whatever instance the provider
   * returns at that moment.
   */
  public final Provider<JallaRelViewModelFactory> viewModelFactoryProvider;

  public JallaRelFragmentMembersInjector(
      Provider<JallaRelViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<JallaRelFragment> create(
      Provider<JallaRelViewModelFactory> viewModelFactoryProvider) {
    return new JallaRelFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JallaRelFragment instance) {
    // Assigns the fragment field directly, so that field must stay non-private and reachable from
    // this package.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.jallarel.view.JallaRelFragment.mViewModelFactory")
  public static void injectMViewModelFactory(JallaRelFragment instance,
      JallaRelViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
