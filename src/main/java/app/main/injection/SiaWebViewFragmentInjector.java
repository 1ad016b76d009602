/*
 * Dagger members injector for AbstractSiaWebViewFragment: injectMembers fetches a
 * DashboardViewModelFactory and stores it in the fragment's viewModelFactory field, which
 * onAttachInit then uses to build the activity-scoped MainViewModel.
 */
package app.main.injection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.dashboard.DashboardViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SiaWebViewFragmentInjector implements MembersInjector<AbstractSiaWebViewFragment> {
    public final Provider<DashboardViewModelFactory> vmFactoryProvider;

    public SiaWebViewFragmentInjector(Provider<DashboardViewModelFactory> vmFactoryProvider) {
        this.vmFactoryProvider = vmFactoryProvider;
    }

    public static MembersInjector<AbstractSiaWebViewFragment> create(Provider<DashboardViewModelFactory> vmFactoryProvider) {
        return new SiaWebViewFragmentInjector(vmFactoryProvider);
    }

    /**
     * Public static, so a factory can be placed on the fragment directly.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.SiaWebViewFragment.mVMFactory")
    public static void setVMFactory(AbstractSiaWebViewFragment instance, DashboardViewModelFactory vmFactory) {
        instance.viewModelFactory = vmFactory;
    }

    /**
     * Must run before onAttachInit, or the ViewModelProvider there gets a null factory.
     */
    @Override
    public void injectMembers(AbstractSiaWebViewFragment instance) {
        setVMFactory(instance, this.vmFactoryProvider.get());
    }
}
