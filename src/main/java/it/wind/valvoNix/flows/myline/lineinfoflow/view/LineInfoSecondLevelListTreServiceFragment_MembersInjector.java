/*
 * Dagger members injector for LineInfoSecondLevelListTreServiceFragment. It holds a Provider of
 * LineInfoViewModelFactory and, on each injectMembers call, gets a factory from it and writes it
 * into the fragment's public mViewModelFactory field.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class LineInfoSecondLevelListTreServiceFragment_MembersInjector implements MembersInjector<LineInfoSecondLevelListTreServiceFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoSecondLevelListTreServiceFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoSecondLevelListTreServiceFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoSecondLevelListTreServiceFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoSecondLevelListTreServiceFragment instance) {
    // The provider is queried on every injection, so whether fragments share one factory depends
    // on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static so a caller already holding a factory can assign it without a Provider; this works
   * because the fragment field is public.
   */
  public static void injectMViewModelFactory(LineInfoSecondLevelListTreServiceFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
