/*
 * Fills a JallaRelFragment's view model factory field from a provider. injectMembers reads the
 * provider once per call and delegates to the static injectMViewModelFactory, which can also be
 * called directly with a ready factory.
 */
package app.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.jallarel.factory.JallaRelViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class JallaRelFragmentMembersInjector implements MembersInjector<JallaRelFragment> {
  public final Provider<JallaRelViewModelFactory> viewModelFactoryProvider;

  public JallaRelFragmentMembersInjector(
      Provider<JallaRelViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JallaRelFragment> create(
      Provider<JallaRelViewModelFactory> viewModelFactoryProvider) {
    return new JallaRelFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JallaRelFragment instance) {
    // The provider is queried on every injection, so whether two fragments share a factory depends
    // on the provider's scope.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.jallarel.view.JallaRelFragment.mViewModelFactory")
  public static void injectMViewModelFactory(JallaRelFragment instance,
      JallaRelViewModelFactory mViewModelFactory) {
    // Writes the field directly, so viewModelFactory must not be private in JallaRelFragment.
    instance.viewModelFactory = mViewModelFactory;
  }
}
