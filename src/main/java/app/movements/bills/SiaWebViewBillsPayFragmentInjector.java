/*
 * Fills the two view model factories of SiaWebViewBillsPayFragment. The dashboard factory goes
 * into the field the fragment gets from its parent, through
 * SiaWebViewFragmentInjector.setVMFactory. The movements factory is written straight into the
 * fragment's own public field. Each call to injectMembers asks both providers for a value, and
 * instances are built through create.
 */
package app.movements.bills;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import it.wind.dalvara.flows.myline.selsanex.view.SiaWebViewBillsPayFragment;

import javax.inject.Provider;

import app.dashboard.DashboardViewModelFactory;
import app.viewmodel2.ViewModelFactory;
import app.main.injection.SiaWebViewFragmentInjector;

@DaggerGenerated
@QualifierMetadata
public final class SiaWebViewBillsPayFragmentInjector implements MembersInjector<SiaWebViewBillsPayFragment> {
   public final Provider<DashboardViewModelFactory> vmFactoryProvider;

   public final Provider<ViewModelFactory> movementsViewModelFactoryProvider;

   public SiaWebViewBillsPayFragmentInjector(Provider<DashboardViewModelFactory> vmFactoryProvider,
      Provider<ViewModelFactory> movementsViewModelFactoryProvider) {
      this.vmFactoryProvider = vmFactoryProvider;
      this.movementsViewModelFactoryProvider = movementsViewModelFactoryProvider;
   }

   @Override
   public void injectMembers(SiaWebViewBillsPayFragment instance) {
      // The parent's factory is filled first through its own injector helper, and then this
      // class's own field is filled.
      SiaWebViewFragmentInjector.setVMFactory(instance, vmFactoryProvider.get());
      injectMovementsViewModelFactory(instance, movementsViewModelFactoryProvider.get());
   }

   public static MembersInjector<SiaWebViewBillsPayFragment> create(Provider<DashboardViewModelFactory> vmFactoryProvider,
      Provider<ViewModelFactory> movementsViewModelFactoryProvider) {
      return new SiaWebViewBillsPayFragmentInjector(vmFactoryProvider, movementsViewModelFactoryProvider);
   }

   @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.SiaWebViewBillsPayFragment.mMovementsViewModelFactory")
   public static void injectMovementsViewModelFactory(SiaWebViewBillsPayFragment instance,
      ViewModelFactory movementsViewModelFactory) {
      // Writes movementsViewModelFactory, so that field has to be reachable and assignable from
      // this package.
      instance.movementsViewModelFactory = movementsViewModelFactory;
   }
}
