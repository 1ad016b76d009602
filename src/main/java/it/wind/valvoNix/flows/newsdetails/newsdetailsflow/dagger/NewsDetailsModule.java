/*
 * Supplies the view model factory for the news details flow by combining four managers, all taken
 * from the enclosing graph, into one factory object.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

@Module
public class NewsDetailsModule {

    /**
     * Because this is scoped to the news details flow, a component built with this module hands
     * the same factory instance to every fragment it injects, so both fragments share it.
     */
    @NewsDetailsFlowScope
    @Provides
    NewsDetailsViewModelFactory provideNewsViewModelFactory(@NonNull WindManager windManager,
                                                             @NonNull AndroidManager androidManager,
                                                             @NonNull AnalyticsManager analyticsManager,
                                                             @NonNull RootCoordinator flowCoordinator) {
        return new NewsDetailsViewModelFactory(windManager, androidManager, analyticsManager, flowCoordinator);
    }
}
