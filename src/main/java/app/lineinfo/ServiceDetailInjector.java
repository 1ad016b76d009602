/*
 * Dagger MembersInjector that gives a ServiceDetailBottomSheet its ServiceDetailViewModelFactory.
 * The provider handed to create or the constructor is asked for one factory on each injectMembers
 * call. That factory is then written straight into the sheet's mViewModelFactory field, and
 * nothing else on the sheet is touched.
 */
package app.lineinfo;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import lineinfo.factory.ServiceDetailViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ServiceDetailInjector implements MembersInjector<ServiceDetailBottomSheet> {
  public final Provider<ServiceDetailViewModelFactory> viewModelFactoryProvider;

  public ServiceDetailInjector(Provider<ServiceDetailViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ServiceDetailBottomSheet> create(
      Provider<ServiceDetailViewModelFactory> viewModelFactoryProvider) {
    return new ServiceDetailInjector(viewModelFactoryProvider);
  }

  /**
   * Static so a caller holding a factory can set the field directly, skipping the provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.lineinfoflow.view.ServiceDetailBottomSheetFragment.mViewModelFactory")
  public static void injectViewModelFactory(ServiceDetailBottomSheet instance,
      ServiceDetailViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(ServiceDetailBottomSheet instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
