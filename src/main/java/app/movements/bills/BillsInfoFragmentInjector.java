/*
 * Fills the one view model factory field of BillsInfoFragment. Each call to injectMembers asks the
 * provider for a value and writes it into the fragment's public field. The fragment reads that
 * field in onAttachInit, so this must run before that.
 */
package app.movements.bills;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.viewmodel2.ViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class BillsInfoFragmentInjector implements MembersInjector<BillsInfoFragment> {
   public final Provider<ViewModelFactory> viewModelFactoryProvider;

   public BillsInfoFragmentInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   public static MembersInjector<BillsInfoFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
      return new BillsInfoFragmentInjector(viewModelFactoryProvider);
   }

   @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.BillsInfoFragment.mViewModelFactory")
   public static void injectViewModelFactory(BillsInfoFragment instance, ViewModelFactory viewModelFactory) {
      // Direct field write, which only works because viewModelFactory is public and non-final.
      instance.viewModelFactory = viewModelFactory;
   }

   @Override
   public void injectMembers(BillsInfoFragment instance) {
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
   }
}
