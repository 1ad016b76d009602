/*
 * Assigns the injected LineInfoViewModelFactory to the fragment's public field, taking it from a
 * Provider each time injectMembers is called.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class LineInfoTreServiceDetailFragment_MembersInjector implements MembersInjector<LineInfoTreServiceDetailFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoTreServiceDetailFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoTreServiceDetailFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoTreServiceDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoTreServiceDetailFragment instance) {
    // Calls get() on every injection; whether this returns the same factory each time depends on
    // the binding's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LineInfoTreServiceDetailFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    // Writes the public field directly, which is why that field cannot be private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
