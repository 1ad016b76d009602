/*
 * Supplies the forgot-password flow's ForgotPswViewModelFactory by combining three collaborators
 * into one factory object, which the fragments use to create their view model.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

@Module
public class ForgotPswModule {

    /**
     * The scope annotation makes the component reuse the first factory it builds, so every
     * fragment injected by the same component gets the same instance.
     */
    @Provides
    @ForgotPswFlowScope
    ForgotPswViewModelFactory provideForgotPswViewModelFactory(@NonNull WindManager windManager,
                                                               @NonNull AnalyticsManager analyticsManager,
                                                               @NonNull RootCoordinator rootCoordinator) {
        return new ForgotPswViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }

}
