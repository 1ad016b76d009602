/*
 * Dagger members injector that sets the mViewModelFactory field of a DashboardFragment.
 * injectMembers pulls an InstallmentViewModelFactory from the stored provider and hands it to the
 * static injectViewModelFactory, which assigns the field. create and the constructor only capture
 * the provider, so the factory is resolved at injection time, not when the injector is built.
 */
package app.dashboard3;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.installment2.InstallmentViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class InstallmentFragmentMembersInjector implements MembersInjector<DashboardFragment> {
    public final Provider<InstallmentViewModelFactory> viewModelFactoryProvider;

    public InstallmentFragmentMembersInjector(Provider<InstallmentViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(DashboardFragment instance) {
        // The provider is queried on every injectMembers call, so each fragment gets whatever the
        // provider yields at that moment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static MembersInjector<DashboardFragment> create(Provider<InstallmentViewModelFactory> viewModelFactoryProvider) {
        return new InstallmentFragmentMembersInjector(viewModelFactoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.flows.myline.installment.view.InstallmentFragment.mViewModelFactory")
    public static void injectViewModelFactory(DashboardFragment instance, InstallmentViewModelFactory viewModelFactory) {
        instance.mViewModelFactory = viewModelFactory;
    }
}
