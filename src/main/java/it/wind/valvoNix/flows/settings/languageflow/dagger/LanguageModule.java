/*
 * Dagger module that supplies the language screen's view-model factory, built from the four shared
 * managers that the component graph provides.
 */
package it.wind.valvoNix.flows.settings.languageflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory.LanguageViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

@Module
public class LanguageModule {
    /**
     * Because this binding is scoped to LanguageFlowScope, one component instance hands the same
     * factory, and so the same cached view model, to every injection.
     */
    @Provides
    @LanguageFlowScope
    LanguageViewModelFactory provideLanguageViewModelFactory(@NonNull WindManager windManager,
                                                             @NonNull AndroidManager androidManager,
                                                             @NonNull AnalyticsManager analyticsManager,
                                                             @NonNull RootCoordinator rootCoordinator) {
        return new LanguageViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}
