package it.wind.valvoNix.flows.profile.velbelor.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class PaymentDataModule {

    /**
     * Static, so no module instance state is used; arguments go to the PaymentDataViewModelFactory
     * constructor in its own order.
     */
    @i_2
    @VelbeLorScope
    static PaymentDataViewModelFactory providePaymentDataViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                          @NonNull AnalyticsManager analyticsManager,
                                                                          @NonNull RootCoordinator rootCoordinator){
        return new PaymentDataViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
