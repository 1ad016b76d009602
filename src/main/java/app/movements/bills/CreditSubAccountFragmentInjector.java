/*
 * Fills the mViewModelFactory field of SubaccountFragment. Each call to injectMembers asks the
 * single provider for a factory and writes it directly into that field. Instances are built
 * through create, which takes the provider.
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
public final class CreditSubAccountFragmentInjector implements MembersInjector<SubaccountFragment> {
   public final Provider<ViewModelFactory> viewModelFactoryProvider;

   public CreditSubAccountFragmentInjector(Provider <ViewModelFactory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   public static MembersInjector <SubaccountFragment> create(Provider <ViewModelFactory> viewModelFactoryProvider) {
      return new CreditSubAccountFragmentInjector(viewModelFactoryProvider);
   }

   @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.CreditSubAccountFragment.mViewModelFactory")
   public static void injectViewModelFactory(SubaccountFragment instance, ViewModelFactory viewModelFactory) {
      // Relies on mViewModelFactory being a field that this package can reach and assign.
      instance.mViewModelFactory = viewModelFactory;
   }

   @Override
   public void injectMembers(SubaccountFragment instance) {
      injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
   }
}
