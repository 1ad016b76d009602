/*
 * Puts a LineInfoViewModelFactory into the mViewModelFactory field of a LineInfoDetailFragment.
 * The constructor and create only store the Provider. Each injectMembers call asks the provider
 * for a factory and passes it to the static injectMViewModelFactory, which writes the field
 * directly.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LineInfoDetailFragment_MembersInjector implements MembersInjector<LineInfoDetailFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoDetailFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoDetailFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoDetailFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LineInfoDetailFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    // This assigns the field directly, so mViewModelFactory must stay visible to this package for
    // the assignment to compile.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
