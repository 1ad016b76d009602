/*
 * Dagger members injector for LineInfoTiedDevicesFragment that copies one factory from its
 * provider into the fragment's public viewModelFactory field. create and the constructor both just
 * hold the provider; the value is fetched only when injectMembers runs.
 */
package app.lineinfo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.CyviVoViewModelFactoryImpl;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LineInfoTiedDevicesFragmentMembersInjector implements MembersInjector<LineInfoTiedDevicesFragment> {
  public final Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider;

  public LineInfoTiedDevicesFragmentMembersInjector(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineInfoTiedDevicesFragment> create(
      Provider<CyviVoViewModelFactoryImpl> viewModelFactoryProvider) {
    return new LineInfoTiedDevicesFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineInfoTiedDevicesFragment instance) {
    // Gets a value from the provider on every call, so injecting twice can give different
    // instances unless the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment.mViewModelFactory")
  public static void injectViewModelFactory(LineInfoTiedDevicesFragment instance,
      CyviVoViewModelFactoryImpl mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
