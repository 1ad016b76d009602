/*
 * Dagger module that supplies the account flow's view-model factory, built from the managers and
 * the root coordinator that the graph already provides.
 */
package it.wind.valvoNix.flows.myline.account.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class AccountModule {
    /**
     * Because this binding is scoped, one component runs the method once, and later requests in
     * that component get the cached factory.
     */
    @AccountFlowScope
    @Provides
    AccountViewModelFactory provideAccountViewModelFactory(@NonNull ValvoNixManager valvoNixManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        return new AccountViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }
}
