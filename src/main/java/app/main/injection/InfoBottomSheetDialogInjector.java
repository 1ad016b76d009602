/*
 * Dagger members injector for InfoBottomSheetDialog: injectMembers takes a
 * DashboardViewModelFactory from the provider and stores it in the dialog's viewModelFactory field
 * via setVMFactory.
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
public final class InfoBottomSheetDialogInjector implements MembersInjector<InfoBottomSheetDialog> {
    public final Provider<DashboardViewModelFactory> vmFactoryProvider;

    public InfoBottomSheetDialogInjector(Provider<DashboardViewModelFactory> vmFactoryProvider) {
        this.vmFactoryProvider = vmFactoryProvider;
    }

    public static MembersInjector<InfoBottomSheetDialog> create(Provider<DashboardViewModelFactory> vmFactoryProvider) {
        return new InfoBottomSheetDialogInjector(vmFactoryProvider);
    }

    /**
     * Writes the field directly, so it must run before the dialog reads viewModelFactory.
     */
    @InjectedFieldSignature("it.wind.dalvara.flows.main.view.InfoBottomSheetDialog.mVMFactory")
    public static void setVMFactory(InfoBottomSheetDialog instance, DashboardViewModelFactory vmFactory) {
        instance.viewModelFactory = vmFactory;
    }

    /**
     * Gets a factory from the provider on each call instead of caching one.
     */
    @Override
    public void injectMembers(InfoBottomSheetDialog instance) {
        setVMFactory(instance, this.vmFactoryProvider.get());
    }
}
