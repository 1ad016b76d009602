/*
 * Dagger members injector for the new-card web view fragment that fills two fields from two
 * providers. One is a DashboardViewModelFactory handed to SiaWebViewFragmentInjector.setVMFactory;
 * the other is the ViewModelFactory written directly by injectViewModelFactory.
 */
package ui.payment;

import app.dashboard.DashboardViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;
import app.viewmodel2.ViewModelFactory;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PmwSiaWebViewNewCreditCardFragmentMembersInjector implements MembersInjector<PmwSiaWebViewNewCreditCardFragment> {
  /**
   * Supplies the factory passed to SiaWebViewFragmentInjector rather than to this class's own
   * setter.
   */
  public final Provider<DashboardViewModelFactory> vmFactoryProvider;

  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PmwSiaWebViewNewCreditCardFragmentMembersInjector(
      Provider<DashboardViewModelFactory> vmFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PmwSiaWebViewNewCreditCardFragment instance) {
    // Both factories are set in one call. onAttachInit reads mViewModelFactory, so this must have
    // run before it.
    SiaWebViewFragmentInjector.setVMFactory(instance, vmFactoryProvider.get());
    // Each injectMembers call asks both providers again, in this order; nothing is cached here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static entry point for component code; it only stores the two providers.
   */
  public static MembersInjector<PmwSiaWebViewNewCreditCardFragment> create(
      Provider<DashboardViewModelFactory> vmFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PmwSiaWebViewNewCreditCardFragmentMembersInjector(vmFactoryProvider, viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment.mViewModelFactory")
  public static void injectViewModelFactory(PmwSiaWebViewNewCreditCardFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field written here is mViewModelFactory, the one used to build PmwViewModel.
    instance.mViewModelFactory = viewModelFactory;
  }
}
