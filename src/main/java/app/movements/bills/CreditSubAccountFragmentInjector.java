package app.movements.bills;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.viewmodel2.ViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class CreditSubAccountFragmentInjector implements MembersInjector<CreditSubAccountFragment> {
   public final Provider<ViewModelFactory> viewModelFactoryProvider;

   public CreditSubAccountFragmentInjector(Provider <ViewModelFactory> viewModelFactoryProvider) {
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   public static MembersInjector <CreditSubAccountFragment> create(Provider <ViewModelFactory> viewModelFactoryProvider) {
      return new CreditSubAccountFragmentInjector(viewModelFactoryProvider);
   }

   @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.CreditSubAccountFragment.mViewModelFactory")
   public static void injectViewModelFactory(CreditSubAccountFragment instance, ViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }

   @Override
   public void injectMembers(CreditSubAccountFragment instance) {
      // The provider is asked on every call, so each injected fragment gets whatever instance the
      // provider returns at that moment.
      injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
   }
}
