/*
 * Fills the two view model factories of BillsFragment: the dashboard factory, which belongs to the
 * DownloadWindFragment parent and is set through the parent's injector, and the movements factory,
 * which is set directly on the field. Each call to injectMembers asks both providers for a value.
 * Instances come from create, and the Dagger support component uses them when injectBillsFragment
 * is called.
 */
package app.movements.bills;

import app.dashboard.DashboardViewModelFactory;
import app.viewmodel2.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.main.injection.DownloadAppFragmentInjector;

@DaggerGenerated
@QualifierMetadata
public final class BillsFragmentInjector implements MembersInjector<BillsFragment> {
   public final Provider<DashboardViewModelFactory> viewModelFactoryProvider;

   public final Provider<ViewModelFactory> movementsViewModelFactoryProvider;

   public BillsFragmentInjector(Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> movementsViewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.movementsViewModelFactoryProvider = movementsViewModelFactoryProvider;
   }

   @Override
   public void injectMembers(BillsFragment instance) {
      // The parent's field is filled first, then this class's own field; the two steps do not
      // depend on each other.
      DownloadAppFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      injectMovementsViewModelFactory(instance, movementsViewModelFactoryProvider.get());
   }

   public static MembersInjector<BillsFragment> create(Provider<DashboardViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelFactory> movementsViewModelFactoryProvider) {
      return new BillsFragmentInjector(viewModelFactoryProvider, movementsViewModelFactoryProvider);
   }

   @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.BillsFragment.mViewMovementsModelFactory")
   public static void injectMovementsViewModelFactory(BillsFragment instance,
      ViewModelFactory movementsViewModelFactory) {
      // Writes the public field that onAttachInit later passes to ViewModelProvider.
      instance.movementsViewModelFactory = movementsViewModelFactory;
   }
}
