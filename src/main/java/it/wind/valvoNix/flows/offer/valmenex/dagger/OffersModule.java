package it.wind.valvoNix.flows.offer.valmenex.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * Dagger module for ValmeNex Feature
 * This class takes care of the initialization of OffersViewModelFactory, caching it until the scope is over
 */

@Module
public class OffersModule {

    /**
     * Method used to provide an instance of {@link OffersViewModelFactory} to {@link javax.inject.Inject} annotated fields
     *
     * @param ValvoNixManager    The main ValvoNixManager instance
     * @param androidManager The main AndroidManager instance
     * @param analyticsManager The analytics manager that allow us to send event
     * @param rootCoordinator    The root coordinator
     *
     * @return The new instance of {@link OffersViewModelFactory}
     */

    @Provides
    @ValmeNexScope
    OffersViewModelFactory provideSampleViewModelFactory(@NonNull ValvoNixManager ValvoNixManager,
                                                         @NonNull AndroidManager androidManager,
                                                         @NonNull AnalyticsManager analyticsManager,
                                                         @NonNull RootCoordinator rootCoordinator) {


        // All four arguments are declared @NonNull, and each call builds a new factory from them.
        // Any reuse of that factory comes only from ValmeNexScope.
        return new OffersViewModelFactory(ValvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }

}
