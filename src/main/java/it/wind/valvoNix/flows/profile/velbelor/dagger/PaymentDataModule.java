/*
 * Dagger module binding PaymentDataViewModelFactory in VelbeLorScope, so a component with that
 * scope builds one factory and hands the same instance to every injection within it.
 */
package it.wind.valvoNix.flows.profile.velbelor.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class PaymentDataModule {

    @Provides
    @VelbeLorScope
    static PaymentDataViewModelFactory providePaymentDataViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                          @NonNull AnalyticsManager analyticsManager,
                                                                          @NonNull RootCoordinator rootCoordinator){
        // The argument order here is manager, analytics, coordinator, and it must match the
        // factory's constructor.
        return new PaymentDataViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
