/*
 * Dagger members injector for LineInfoTiedDevicesFragment that takes a LineInfoViewModelFactory
 * from a Provider on each injectMembers call and assigns it to the fragment's mViewModelFactory
 * field.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class LineInfoTiedDevicesFragment_MembersInjector implements MembersInjector<LineInfoTiedDevicesFragment> {
  private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

  public LineInfoTiedDevicesFragment_MembersInjector(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoTiedDevicesFragment> create(
      Provider<LineInfoViewModelFactory> mViewModelFactoryProvider) {
    return new LineInfoTiedDevicesFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoTiedDevicesFragment instance) {
    // A new get() happens per injected fragment, and the provider's binding decides whether the
    // factory instance is shared.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static entry that assigns a given factory directly, bypassing the provider held by the
   * instance.
   */
  public static void injectMViewModelFactory(LineInfoTiedDevicesFragment instance,
      LineInfoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
