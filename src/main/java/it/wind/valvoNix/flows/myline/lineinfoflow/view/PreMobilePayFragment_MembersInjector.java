package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class PreMobilePayFragment_MembersInjector implements MembersInjector<PreMobilePayFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public PreMobilePayFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PreMobilePayFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new PreMobilePayFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Static and assigns the field directly, so it needs no injector instance and requires a
   * non-private target field.
   */
  public static void injectMViewModelFactory(PreMobilePayFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(PreMobilePayFragment instance) {
    // Queries the provider on every injection, so each fragment gets whatever the provider returns
    // at that time.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
