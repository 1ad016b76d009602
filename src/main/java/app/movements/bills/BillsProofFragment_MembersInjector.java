/*
 * Dagger members injector that sets the fragment's viewModelFactory field from a Provider. Each
 * injectMembers call asks the provider for a factory at that moment, so whether fragments share
 * one factory depends on the provider supplied through create or the constructor.
 */
package app.movements.bills;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.viewmodel2.ViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class BillsProofFragment_MembersInjector implements MembersInjector<BillsProofFragment> {
    public final Provider<ViewModelFactory> viewModelFactoryProvider;

    public BillsProofFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
        this.viewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<BillsProofFragment> create(Provider<ViewModelFactory> mViewModelFactoryProvider) {
        return new BillsProofFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(BillsProofFragment instance) {
        // The provider is resolved here, at injection time, not when the injector is built.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.myline.selsanex.view.BillsProofFragment.mViewModelFactory")
    public static void injectViewModelFactory(BillsProofFragment instance, ViewModelFactory mViewModelFactory) {
        instance.viewModelFactory = mViewModelFactory;
    }
}
