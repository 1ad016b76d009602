package app.dashboard3;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import app.installment2.InstallmentViewModelFactory;

/**
 * Keeps a provider rather than a value, so each injectMembers call asks the provider for a factory
 * at injection time.
 */
@e_2
@r_2
public final class InstallmentFragmentMembersInjector implements g_2<InstallmentFragment> {
    public final Provider<InstallmentViewModelFactory> viewModelFactoryProvider;

    public InstallmentFragmentMembersInjector(Provider<InstallmentViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(InstallmentFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static g_2<InstallmentFragment> create(Provider<InstallmentViewModelFactory> viewModelFactoryProvider) {
        return new InstallmentFragmentMembersInjector(viewModelFactoryProvider);
    }

    @j_2("it.wind.dalvara.flows.myline.installment.view.InstallmentFragment.mViewModelFactory")
    public static void injectViewModelFactory(InstallmentFragment instance, InstallmentViewModelFactory viewModelFactory) {
        instance.mViewModelFactory = viewModelFactory;
    }
}
