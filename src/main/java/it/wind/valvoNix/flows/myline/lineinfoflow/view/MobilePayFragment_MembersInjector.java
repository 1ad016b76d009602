/*
 * Dagger members injector for MobilePayFragment: it holds a provider of LineInfoViewModelFactory
 * and, when injectMembers is called, takes one factory from that provider and writes it into the
 * fragment's public mViewModelFactory field.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class MobilePayFragment_MembersInjector implements MembersInjector<MobilePayFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public MobilePayFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MobilePayFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new MobilePayFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Static and assigns the field directly, so it works without an injector instance and needs the
   * target field to be non-private.
   */
  public static void injectMViewModelFactory(MobilePayFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(MobilePayFragment instance) {
    // The provider is queried on every call, so each injected fragment receives whatever instance
    // the provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
