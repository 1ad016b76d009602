/*
 * Dagger module that builds the installment flow's view-model factory from the app manager, the
 * analytics manager and the root coordinator, all received as injected arguments.
 */
package it.wind.valvoNix.flows.myline.installment.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class InstallmentModule {

    @InstallmentFlowScope
    @Provides
    InstallmentViewModelFactory provideMainViewModelFactory(@NonNull ValvoNixManager windManager,
                                                            @NonNull AnalyticsManager analyticsManager,
                                                            @NonNull RootCoordinator rootCoordinator) {
        return new InstallmentViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
