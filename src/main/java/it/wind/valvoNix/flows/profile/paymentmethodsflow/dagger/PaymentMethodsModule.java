/*
 * Supplies the PaymentMethodsFlowComponent with a PaymentMethodsViewModelFactory built from four
 * managers that are resolved elsewhere in the graph.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class PaymentMethodsModule {

    /**
     * Because this is scoped, each component instance builds the factory once and hands that same
     * factory to every injection; none of the four arguments may be null.
     */
    @PaymentMethodsFlowScope
    @Provides
    PaymentMethodsViewModelFactory providePaymentMethodsViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                                         @NonNull AndroidManager androidManager,
                                                                         @NonNull AnalyticsManager analyticsManager,
                                                                         @NonNull RootCoordinator rootCoordinator) {
        return new PaymentMethodsViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }
}
