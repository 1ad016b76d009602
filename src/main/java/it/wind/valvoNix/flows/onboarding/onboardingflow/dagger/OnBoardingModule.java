/*
 * Dagger module that supplies the onboarding flow's view-model factory, built from the app
 * managers, the root coordinator and the biometric manager passed in as parameters. Because of the
 * scope annotation, the component reuses one factory for every fragment it injects.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class OnBoardingModule {

    /**
     * Scoped to the flow, so the component builds the factory on first request and returns that
     * same instance afterwards.
     */
    @OnBoardingFlowScope
    @Provides
    OnBoardingViewModelFactory provideOnBoardingViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                                 @NonNull AndroidManager androidManager,
                                                                 @NonNull AnalyticsManager analyticsManager,
                                                                 @NonNull RootCoordinator rootCoordinator, @NonNull DalvaRaBiometricManager biometricManager) {
        // Each call creates a new factory; the non-null result is checked by the matching Factory
        // class, not here.
        return new OnBoardingViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator, biometricManager);
    }

}
