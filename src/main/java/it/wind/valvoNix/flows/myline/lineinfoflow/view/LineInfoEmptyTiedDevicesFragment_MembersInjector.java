/*
 * Fills the mViewModelFactory field of a LineInfoEmptyTiedDevicesFragment from a stored Provider
 * of LineInfoViewModelFactory. create wraps the provider in a new injector. injectMembers fetches
 * one factory per call and hands it to the static injectMViewModelFactory, which assigns the
 * public field.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LineInfoEmptyTiedDevicesFragment_MembersInjector implements MembersInjector<LineInfoEmptyTiedDevicesFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoEmptyTiedDevicesFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoEmptyTiedDevicesFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoEmptyTiedDevicesFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoEmptyTiedDevicesFragment instance) {
    // A factory is requested on every call. Whether it is a new or a shared instance depends on
    // how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LineInfoEmptyTiedDevicesFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
