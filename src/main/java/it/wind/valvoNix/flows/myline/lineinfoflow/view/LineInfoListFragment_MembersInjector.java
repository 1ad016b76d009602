/*
 * Assigns a LineInfoViewModelFactory to the public mViewModelFactory field of a
 * LineInfoListFragment. The injector holds only the Provider passed to the constructor or to
 * create. Each injectMembers call obtains a factory from it and forwards the factory to the static
 * injectMViewModelFactory, which performs the assignment.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LineInfoListFragment_MembersInjector implements MembersInjector<LineInfoListFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoListFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoListFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoListFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LineInfoListFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
