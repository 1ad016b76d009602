/*
 * Binds SettingsViewModelFactory for the onboarding component by constructing it from five
 * injected collaborators. The OnBoardingFlowScope annotation makes one component instance reuse
 * the first result.
 */
package onboarding.di;

import androidx.annotation.NonNull;

import app.biometric.FlowManager;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.settings.di.SettingsViewModelFactory;

import it.wind.valvoNix.androidmanager.AndroidManager;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class OnboardingFlowModule {

    @OnBoardingFlowScope
    @Provides
    public SettingsViewModelFactory provideFlowManager(@NonNull final DashboardStore windManager,
                                                       @NonNull final AndroidManager androidManager,
                                                       @NonNull final AnalyticsHandler analyticsManager,
                                                       @NonNull final RootCoordinator rootCoordinator,
                                                       @NonNull final FlowManager biometricManager) {
        return new SettingsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager);
    }
}
