/*
 * Dagger members injector for SiaWebViewTopUpFragment, which takes two factories: a
 * MainViewModelFactory for the member handled by SiaWebViewFragment's injector, and a
 * TopUpViewModelFactory for the fragment's own field. injectMembers pulls one instance from each
 * provider on every call and writes them in turn. The static create and injectMViewModelFactory
 * let component code either build the injector or set the field directly.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.SiaWebViewFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SiaWebViewTopUpFragment_MembersInjector implements MembersInjector<SiaWebViewTopUpFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider2;

  public SiaWebViewTopUpFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider2) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mViewModelFactoryProvider2 = mViewModelFactoryProvider2;
  }

  public static MembersInjector<SiaWebViewTopUpFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider2) {
    return new SiaWebViewTopUpFragment_MembersInjector(mViewModelFactoryProvider, mViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(SiaWebViewTopUpFragment instance) {
    // The parent's member is filled first, by reusing SiaWebViewFragment_MembersInjector's static
    // setter, and then this class's own field, which bindViewModel uses to build the
    // SingleTopUpViewModel.
    SiaWebViewFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider2.get());
  }

  public static void injectMViewModelFactory(SiaWebViewTopUpFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
